<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% response.setHeader("Content-Disposition", "attachment; filename=logAudit.xls"); %>
<html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/></head><body>
<table border="1">
<tr><th>操作员</th><th>姓名</th><th>时间</th><th>模块</th><th>操作</th><th>备注</th></tr>
<c:forEach var="l" items="${logAuditList}">
<tr>
<td><c:out value="${l.userId}"/></td>
<td><c:out value="${l.userName}"/></td>
<td><c:out value="${l.date}"/></td>
<td><c:out value="${l.module.name}"/></td>
<td><c:out value="${l.operate.name}"/></td>
<td><c:out value="${l.note}"/></td>
</tr>
</c:forEach>
</table>
</body></html>
