<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>修改密码</title></head><body>
<h3>修改密码</h3>
<c:choose>
<c:when test="${flag == '1'}"><p>首次登录，请先修改初始密码。</p></c:when>
<c:when test="${flag == '0'}"><p>密码已过期，请修改密码。</p></c:when>
</c:choose>
<p>账号：<c:out value="${sessionScope.userSession.account}"/></p>
<form method="post" action="<c:url value='/login.do?action=modPasswd'/>">
原密码：<input type="password" name="oldpasswd"/><br/>
新密码：<input type="password" name="newpasswd"/><br/>
<input type="submit" value="修改"/>
</form>
<p><a href="<c:url value='/login.do?action=logout'/>">退出</a></p>
</body></html>
