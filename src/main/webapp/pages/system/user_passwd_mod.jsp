<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>修改密码</title></head><body>
<h3>修改密码</h3>
<form method="post" action="user.do">
<input type="hidden" name="action" value="modPasswd"/>
<input type="hidden" name="no" value="<c:out value='${sessionScope.userSession.account}'/>"/>
<table>
<tr><td>人员编号</td><td><c:out value="${sessionScope.userSession.account}"/></td></tr>
<tr><td>原密码</td><td><input type="password" name="oldpasswd"/></td></tr>
<tr><td>新密码</td><td><input type="password" name="newpasswd"/></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
</body></html>
