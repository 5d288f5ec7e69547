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
<h4>角色</h4>
<table border="1">
<tr><td>角色编号</td><td><c:out value="${objectvo.no}"/></td></tr>
<tr><td>角色名称</td><td><c:out value="${objectvo.name}"/></td></tr>
<tr><td>类别</td><td><c:out value="${objectvo.catalog}"/></td></tr>
<tr><td>备注</td><td><c:out value="${objectvo.note}"/></td></tr>
<tr><td>菜单</td><td><c:forEach var="m" items="${objectvo.menus}"><c:out value="${m.no}"/> </c:forEach></td></tr>
<tr><td>按钮</td><td><c:forEach var="b" items="${objectvo.buttons}"><c:out value="${b.no}"/> </c:forEach></td></tr>
</table>
<p><a href="logAudit.do?action=qry">返回查询</a></p>
</body></html>
