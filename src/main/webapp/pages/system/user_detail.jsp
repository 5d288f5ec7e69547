<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>人员详细信息</title></head><body>
<h3>人员详细信息</h3>
<table border="1">
<tr><td>人员编号</td><td><c:out value="${user.no}"/></td></tr>
<tr><td>姓名</td><td><c:out value="${user.name}"/></td></tr>
<tr><td>机构</td><td><c:out value="${user.org.no}"/> <c:out value="${user.org.name}"/></td></tr>
<tr><td>角色</td><td><c:out value="${user.role.no}"/> <c:out value="${user.role.name}"/></td></tr>
<tr><td>电话</td><td><c:out value="${user.telephone}"/></td></tr>
<tr><td>手机</td><td><c:out value="${user.mobile}"/></td></tr>
<tr><td>邮箱</td><td><c:out value="${user.email}"/></td></tr>
<tr><td>最近登录</td><td><c:out value="${user.loginTime}"/> <c:out value="${user.loginIp}"/></td></tr>
<tr><td>密码有效期至</td><td><c:out value="${user.passwdExpiration}"/></td></tr>
</table>
<c:url var="backUrl" value="user.do"><c:param name="action" value="qry"/><c:param name="roleNo_Query" value="${roleNo_Query}"/></c:url>
<p><a href="${backUrl}">返回查询</a></p>
</body></html>
