<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>人员列表</title></head><body>
<h3>人员列表 <c:out value="${orgName}"/></h3>
<table border="1">
<tr><th>编号</th><th>姓名</th><th>机构</th><th>角色</th><th>电话</th><th>手机</th><th>操作</th></tr>
<c:forEach var="u" items="${userList}">
<tr>
<td><c:out value="${u.no}"/></td>
<td><c:out value="${u.name}"/></td>
<td><c:out value="${u.org.name}"/></td>
<td><c:out value="${u.role.name}"/></td>
<td><c:out value="${u.telephone}"/></td>
<td><c:out value="${u.mobile}"/></td>
<td>
<c:url var="detailUrl" value="user.do"><c:param name="action" value="detail"/><c:param name="no" value="${u.no}"/><c:param name="roleNo" value="${param.roleNo_Query}"/></c:url>
<c:url var="modUrl" value="user.do"><c:param name="action" value="modPage"/><c:param name="no" value="${u.no}"/></c:url>
<a href="${detailUrl}">详细</a> <a href="${modUrl}">修改</a>
<form method="post" action="user.do" style="display:inline">
<input type="hidden" name="action" value="del"/><input type="hidden" name="no" value="<c:out value='${u.no}'/>"/><input type="hidden" name="roleNo" value="${u.role.no}"/>
<input type="submit" value="删除"/></form>
<form method="post" action="user.do" style="display:inline">
<input type="hidden" name="action" value="resetPasswd"/><input type="hidden" name="no" value="<c:out value='${u.no}'/>"/><input type="hidden" name="roleNo" value="${u.role.no}"/>
<input type="submit" value="重置密码"/></form>
</td>
</tr>
</c:forEach>
</table>
<p>共 <c:out value="${totalRow}"/> 条，第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页
<c:if test="${curPage > 1}">
<c:url var="prevUrl" value="user.do"><c:param name="action" value="qryUserListByPage"/><c:param name="orgNo_Query" value="${param.orgNo_Query}"/><c:param name="roleNo_Query" value="${param.roleNo_Query}"/><c:param name="curPage" value="${curPage - 1}"/></c:url>
<a href="${prevUrl}">上一页</a>
</c:if>
<c:if test="${curPage < totalPage}">
<c:url var="nextUrl" value="user.do"><c:param name="action" value="qryUserListByPage"/><c:param name="orgNo_Query" value="${param.orgNo_Query}"/><c:param name="roleNo_Query" value="${param.roleNo_Query}"/><c:param name="curPage" value="${curPage + 1}"/></c:url>
<a href="${nextUrl}">下一页</a>
</c:if>
</p>
<p><a href="user.do?action=qry">返回查询</a></p>
</body></html>
