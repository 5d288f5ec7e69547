<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>交易监控</title></head>
<body>
<h3>交易监控</h3>
<form method="post" action="<c:url value='/supervise.do'/>">
<input type="hidden" name="action" value="qryMonitortxlog_list"/>
<table>
<tr><td>终端编号</td><td><input type="text" name="termid"/></td></tr>
<tr><td>终端流水号</td><td><input type="text" name="txserialno"/></td></tr>
<tr><td>卡号</td><td><input type="text" name="primaryaccount"/></td></tr>
<tr><td>交易类型代码（空为全部）</td><td><input type="text" name="txtype"/></td></tr>
<tr><td>交易状态代码（空为全部）</td><td><input type="text" name="txstatus"/></td></tr>
</table>
<input type="submit" value="开始监控"/>
</form>
</body>
</html>
