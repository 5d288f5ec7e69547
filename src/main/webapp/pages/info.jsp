<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>提示</title></head><body>
<p><c:out value="${message}"/></p>
<p><a href="<c:url value='/login.do?action=refresh'/>">返回主页</a></p>
</body></html>
