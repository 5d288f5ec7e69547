<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>主页</title></head><body>
<c:set var="u" value="${sessionScope.userSession}"/>
<h3>ATM 交易平台控制台</h3>
<p>用户：<c:out value="${u.account}"/> <c:out value="${u.name}"/> | 机构：<c:out value="${u.orgName}"/> | 角色：<c:out value="${u.roleName}"/>
| 上次登录：<c:out value="${u.loginTime}"/> <c:out value="${u.loginIp}"/></p>
<c:if test="${passtxDate > 0}"><p>密码将在 <c:out value="${passtxDate}"/> 天后过期，请及时修改。</p></c:if>
<ul>
<c:forEach var="m" items="${u.menuList}">
<c:choose>
<c:when test="${empty m.URL}"><li><b><c:out value="${m.name}"/></b></li></c:when>
<c:otherwise><li><a href="<c:url value='/${m.URL}'/>"><c:out value="${m.name}"/></a></li></c:otherwise>
</c:choose>
</c:forEach>
</ul>
<p><a href="<c:url value='/login.do?action=refresh'/>">刷新</a> | <a href="<c:url value='/login.do?action=logout'/>">退出</a></p>
</body></html>
