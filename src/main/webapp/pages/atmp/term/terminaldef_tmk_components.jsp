<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>终端主密钥</title></head>
<body>
<h3>终端主密钥分量</h3>
<table border="1">
<tr><td>分量A</td><td><c:out value="${ak}"/></td></tr>
<tr><td>分量B</td><td><c:out value="${bk}"/></td></tr>
<tr><td>校验值</td><td><c:out value="${kcv}"/></td></tr>
</table>
<a href="terminaldef.do?action=qryTerm">返回</a>
</body>
</html>
