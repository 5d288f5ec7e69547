<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>日志列表</title></head><body>
<h3>日志列表</h3>
<table border="1">
<tr><th>操作员</th><th>姓名</th><th>机构</th><th>时间</th><th>模块</th><th>操作</th><th></th></tr>
<c:forEach var="row" items="${logAuditList}">
<tr>
<td><c:out value="${row[0].id.userid}"/></td>
<td><c:out value="${row[0].username}"/></td>
<td><c:out value="${row[2].name}"/></td>
<td><c:out value="${row[0].id.logDate}"/></td>
<td><c:out value="${row[0].sysModule.name}"/></td>
<td><c:out value="${row[0].sysOperate.name}"/></td>
<td><c:url var="detailUrl" value="logAudit.do"><c:param name="action" value="qry_Detail"/><c:param name="userId" value="${row[0].id.userid}"/><c:param name="date" value="${row[0].id.logDate}"/></c:url>
<a href="${detailUrl}">详细</a></td>
</tr>
</c:forEach>
</table>
<c:url var="pageUrl" value="logAudit.do"><c:param name="action" value="qry_LogList"/><c:param name="upper1" value="${upper1}"/><c:param name="userId" value="${userId}"/><c:param name="module" value="${module}"/><c:param name="operate" value="${operate}"/><c:param name="startDate" value="${startDate}"/><c:param name="endDate" value="${endDate}"/></c:url>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页
<c:if test="${curPage > 1}"><a href="${pageUrl}&amp;curPage=${curPage - 1}">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="${pageUrl}&amp;curPage=${curPage + 1}">下一页</a></c:if>
</p>
<p><a href="logAudit.do?action=qry">返回查询</a></p>
</body></html>
