<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>修改人员</title></head><body>
<h3>修改人员</h3>
<form method="post" action="user.do">
<input type="hidden" name="action" value="mod"/>
<input type="hidden" name="no" value="<c:out value='${user.no}'/>"/>
<input type="hidden" name="oldname" value="<c:out value='${user.name}'/>"/>
<input type="hidden" name="oldRoleNo" value="${roleNo}"/>
<input type="hidden" name="oldorgNo" value="<c:out value='${user.org.no}'/>"/>
<input type="hidden" name="orgName" value="<c:out value='${user.org.name}'/>"/>
<input type="hidden" name="status" value="1"/>
<table>
<tr><td>人员编号</td><td><c:out value="${user.no}"/></td></tr>
<tr><td>机构编号</td><td><input type="text" name="orgNo" value="<c:out value='${user.org.no}'/>"/></td></tr>
<tr><td>姓名</td><td><input type="text" name="name" value="<c:out value='${user.name}'/>"/></td></tr>
<tr><td>电话</td><td><input type="text" name="telephone" value="<c:out value='${user.telephone}'/>"/></td></tr>
<tr><td>手机</td><td><input type="text" name="mobile" value="<c:out value='${user.mobile}'/>"/></td></tr>
<tr><td>邮箱</td><td><input type="text" name="email" value="<c:out value='${user.email}'/>"/></td></tr>
<tr><td>角色</td><td><select name="roleNo"><option value="">（组合角色）</option>
<c:forEach var="r" items="${roleList}"><option value="${r.no}" <c:if test="${catalogNo != 9 && r.no == roleNo}">selected</c:if>><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
<c:choose>
<c:when test="${catalogNo == 9}">
<tr><td>组合角色：基本角色</td><td><select name="roleNo0">
<c:forEach var="r" items="${roleList}"><option value="${r.no}" <c:if test="${r.no == roleNo0}">selected</c:if>><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
</c:when>
<c:otherwise><input type="hidden" name="roleNo0" value=""/></c:otherwise>
</c:choose>
<tr><td>附加角色1</td><td><select name="roleNo1"><option value="">无</option>
<c:forEach var="r" items="${roleList}"><option value="${r.no}" <c:if test="${r.no == roleNo1}">selected</c:if>><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>附加角色2</td><td><select name="roleNo2"><option value="">无</option>
<c:forEach var="r" items="${roleList}"><option value="${r.no}" <c:if test="${r.no == roleNo2}">selected</c:if>><c:out value="${r.name}"/></option></c:forEach>
</select></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="user.do?action=qry">返回查询</a></p>
</body></html>
