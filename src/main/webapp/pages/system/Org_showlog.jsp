<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>日志详细信息</title></head><body>
<h3><c:out value="${title}"/></h3>
<table border="1">
<tr><td>操作员</td><td><c:out value="${logvo.userId}"/> <c:out value="${logvo.userName}"/></td></tr>
<tr><td>时间</td><td><c:out value="${logvo.date}"/></td></tr>
<tr><td>模块</td><td><c:out value="${logvo.module.name}"/></td></tr>
<tr><td>操作</td><td><c:out value="${logvo.operate.name}"/></td></tr>
</table>
<h4>机构</h4>
<table border="1">
<tr><td>机构编号</td><td><c:out value="${objectvo.no}"/></td></tr>
<tr><td>机构名称</td><td><c:out value="${objectvo.name}"/></td></tr>
<tr><td>机构等级</td><td><c:out value="${objectvo.orgGrade.no}"/></td></tr>
<tr><td>上级机构</td><td><c:out value="${objectvo.superOrg.no}"/></td></tr>
<tr><td>联系人</td><td><c:out value="${objectvo.linkMan}"/></td></tr>
<tr><td>地址</td><td><c:out value="${objectvo.address}"/></td></tr>
<tr><td>电话</td><td><c:out value="${objectvo.telephone}"/></td></tr>
<tr><td>状态</td><td><c:out value="${objectvo.status}"/></td></tr>
</table>
<p><a href="logAudit.do?action=qry">返回查询</a></p>
</body></html>
