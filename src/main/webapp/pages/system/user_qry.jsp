<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>人员查询</title></head><body>
<h3>人员查询</h3>
<p>操作员：<c:out value="${OpAccount}"/> <c:out value="${OpName}"/></p>
<form method="post" action="user.do">
<input type="hidden" name="action" value="qryUserListByPage"/>
机构编号：<input type="text" name="orgNo_Query" value="<c:out value='${param.orgNo_Query}'/>"/>
角色：<select name="roleNo_Query">
<option value="">全部</option>
<c:forEach var="r" items="${roleList}">
<option value="${r.no}" <c:if test="${param.roleNo_Query == r.no}">selected</c:if>><c:out value="${r.name}"/></option>
</c:forEach>
</select>
<input type="submit" value="查询"/>
</form>
<p><a href="user.do?action=addPage">新增人员</a> | <a href="user.do?action=modPasswdPage">修改密码</a></p>
</body></html>
