<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>添加设备</title></head>
<body>
<h3>添加设备</h3>
<form method="post" action="terminaldef.do">
<input type="hidden" name="action" value="addTermSubmit"/>
<table border="1">
<tr><td>设备号</td><td><input type="text" name="termid"/></td></tr>
<%@ include file="terminaldef_form.jspf" %>
</table>
<input type="submit" value="保存"/> <a href="terminaldef.do?action=qryTerm">返回</a>
</form>
</body>
</html>
