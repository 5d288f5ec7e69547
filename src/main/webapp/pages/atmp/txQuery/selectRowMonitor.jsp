<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>流水详细信息</title></head>
<body>
<h3>流水详细信息</h3>
<table border="1">
  <tr><td>终端号</td><td><c:out value="${param.termid}"/></td></tr>
  <tr><td>交易日期</td><td><c:out value="${param.trandate}"/></td></tr>
  <tr><td>交易时间</td><td><c:out value="${param.trantime}"/></td></tr>
  <tr><td>卡号</td><td><c:out value="${param.primaryaccount}"/></td></tr>
  <tr><td>金额(分)</td><td><c:out value="${param.amount}"/></td></tr>
</table>
</body>
</html>
