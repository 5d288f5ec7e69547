<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>登录</title></head><body>
<h3>ATM 交易平台控制台 - 登录</h3>
<c:if test="${not empty message}"><p><c:out value="${message}"/></p></c:if>
<form method="post" action="<c:url value='/login.do?action=login'/>">
账号：<input type="text" name="account"/><br/>
密码：<input type="password" name="password"/><br/>
<input type="submit" value="登录"/>
</form>
<p>语言：<a href="<c:url value='/login.do?action=language&language=cn'/>">简体中文</a>
| <a href="<c:url value='/login.do?action=language&language=tw'/>">繁體中文</a>
| <a href="<c:url value='/login.do?action=language&language=en'/>">English</a>
<c:if test="${not empty sessionScope.locale}">（当前：<c:out value="${sessionScope.locale}"/>）</c:if></p>
</body></html>
