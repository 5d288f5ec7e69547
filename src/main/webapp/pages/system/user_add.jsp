<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>新增人员</title></head><body>
<h3>新增人员</h3>
<form method="post" action="user.do">
<input type="hidden" name="action" value="add"/>
<table>
<tr><td>机构编号</td><td><input type="text" name="orgNo"/></td></tr>
<tr><td>人员编号</td><td><input type="text" name="no"/></td></tr>
<tr><td>姓名</td><td><input type="text" name="name"/></td></tr>
<tr><td>电话</td><td><input type="text" name="telephone"/></td></tr>
<tr><td>手机</td><td><input type="text" name="mobile"/></td></tr>
<tr><td>邮箱</td><td><input type="text" name="email"/></td></tr>
<tr><td>角色</td><td><select name="roleNo">
<c:forEach var="r" items="${roleList}"><option value="${r.no}"><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>附加角色1</td><td><select name="roleNo1"><option value="">无</option>
<c:forEach var="r" items="${roleList}"><option value="${r.no}"><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>附加角色2</td><td><select name="roleNo2"><option value="">无</option>
<c:forEach var="r" items="${roleList}"><option value="${r.no}"><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="user.do?action=qry">返回查询</a></p>
</body></html>
