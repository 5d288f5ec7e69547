<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>机构列表</title></head><body>
<h3>机构列表</h3>
<table border="1">
<tr><th>编号</th><th>名称</th><th>等级</th><th>上级机构</th><th>状态</th><th>操作</th></tr>
<c:forEach var="o" items="${orgList}">
<tr>
<td><c:out value="${o[0].no}"/></td>
<td><c:out value="${o[0].name}"/></td>
<td><c:out value="${o[1]}"/></td>
<td><c:out value="${o[0].upper1}"/></td>
<td><c:out value="${o[0].status}"/></td>
<td>
<c:url var="detailUrl" value="org.do"><c:param name="action" value="detail"/><c:param name="no" value="${o[0].no}"/></c:url>
<c:url var="modUrl" value="org.do"><c:param name="action" value="modPage"/><c:param name="no" value="${o[0].no}"/></c:url>
<a href="${detailUrl}">详细</a> <a href="${modUrl}">修改</a>
<form method="post" action="org.do" style="display:inline">
<input type="hidden" name="action" value="del"/><input type="hidden" name="no" value="<c:out value='${o[0].no}'/>"/>
<input type="submit" value="删除"/></form>
</td>
</tr>
</c:forEach>
</table>
<p>共 <c:out value="${totalRow}"/> 条，第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页
<c:if test="${curPage > 1}">
<c:url var="prevUrl" value="org.do"><c:param name="action" value="qryOrgList"/><c:param name="orgNo_Query" value="${orgNo}"/><c:param name="orgGrade_Query" value="${orgGrade}"/><c:param name="curPage" value="${curPage - 1}"/></c:url>
<a href="${prevUrl}">上一页</a>
</c:if>
<c:if test="${curPage < totalPage}">
<c:url var="nextUrl" value="org.do"><c:param name="action" value="qryOrgList"/><c:param name="orgNo_Query" value="${orgNo}"/><c:param name="orgGrade_Query" value="${orgGrade}"/><c:param name="curPage" value="${curPage + 1}"/></c:url>
<a href="${nextUrl}">下一页</a>
</c:if>
</p>
<p><a href="org.do?action=qry">返回查询</a></p>
</body></html>
