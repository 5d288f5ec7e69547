<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>删除设备</title></head>
<body>
<h3>删除设备</h3>
<table border="1">
<%@ include file="terminaldef_fields.jspf" %>
</table>
<form method="post" action="terminaldef.do">
<input type="hidden" name="action" value="delTermSubmit"/>
<input type="hidden" name="termid" value="<c:out value='${term.termid}'/>"/>
<input type="submit" value="确认删除"/> <a href="terminaldef.do?action=qryTerm">返回</a>
</form>
</body>
</html>
