<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>会话超时</title></head><body>
<p>您尚未登录或会话已超时，请重新登录。</p>
<p><a href="<c:url value='/pages/login.jsp'/>">登录</a></p>
</body></html>
