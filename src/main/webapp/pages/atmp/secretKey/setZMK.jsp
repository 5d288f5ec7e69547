<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>设置区域主密钥</title></head>
<body>
<h3>设置区域主密钥</h3>
<form method="post" action="secretKey.do">
<input type="hidden" name="action" value="setZMKSubmit"/>
<table border="1">
<tr><td>分量A (16/32/48位十六进制)</td><td><input type="text" name="ak" size="50"/></td></tr>
<tr><td>分量B (16/32/48位十六进制)</td><td><input type="text" name="bk" size="50"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body>
</html>
