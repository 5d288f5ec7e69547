<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>日志审计</title></head><body>
<h3>日志审计</h3>
<form method="post" action="logAudit.do">
<table>
<tr><td>机构编号</td><td><input type="text" name="upper1"/></td></tr>
<tr><td>操作员</td><td><select name="userId"><option value="">全部</option>
<c:forEach var="u" items="${userList}"><option value="<c:out value='${u.no}'/>"><c:out value="${u.no}"/> <c:out value="${u.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>模块</td><td><select name="module"><option value="">全部</option>
<c:forEach var="m" items="${moduleList}"><option value="<c:out value='${m.no}'/>"><c:out value="${m.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>操作（方法名）</td><td><input type="text" name="operate"/></td></tr>
<tr><td>开始日期 (yyyy-MM-dd)</td><td><input type="text" name="startDate"/></td></tr>
<tr><td>结束日期 (yyyy-MM-dd)</td><td><input type="text" name="endDate"/></td></tr>
</table>
<button type="submit" name="action" value="qry_LogList">查询</button>
<button type="submit" name="action" value="excel_LogList">导出Excel</button>
</form>
</body></html>
