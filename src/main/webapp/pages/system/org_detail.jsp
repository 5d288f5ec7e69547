<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>机构详细信息</title></head><body>
<h3>机构详细信息</h3>
<table border="1">
<tr><td>机构编号</td><td><c:out value="${org.no}"/></td></tr>
<tr><td>机构名称</td><td><c:out value="${org.name}"/></td></tr>
<tr><td>机构等级</td><td><c:out value="${org.orgGrade.no}"/> <c:out value="${org.orgGrade.name}"/></td></tr>
<tr><td>上级机构</td><td><c:out value="${org.superOrg.no}"/> <c:out value="${org.superOrg.name}"/></td></tr>
<tr><td>联系人</td><td><c:out value="${org.linkMan}"/></td></tr>
<tr><td>地址</td><td><c:out value="${org.address}"/></td></tr>
<tr><td>电话</td><td><c:out value="${org.telephone}"/></td></tr>
<tr><td>手机</td><td><c:out value="${org.mobile}"/></td></tr>
<tr><td>传真</td><td><c:out value="${org.fax}"/></td></tr>
<tr><td>邮箱</td><td><c:out value="${org.email}"/></td></tr>
<tr><td>状态</td><td><c:out value="${org.status}"/></td></tr>
</table>
<p><a href="org.do?action=qry">返回查询</a></p>
</body></html>
