<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>查看设备</title></head>
<body>
<h3>查看设备</h3>
<table border="1">
<%@ include file="terminaldef_fields.jspf" %>
</table>
<a href="terminaldef.do?action=qryTerm">返回</a>
</body>
</html>
