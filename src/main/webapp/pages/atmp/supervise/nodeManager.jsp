<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>节点管理</title></head>
<body>
<h3>节点管理</h3>
<form method="post" action="<c:url value='/supervise.do'/>">
<table border="1">
<tr><th></th><th>节点编号</th><th>节点名称</th><th>类型</th><th>IP</th><th>管理端口</th><th>状态</th></tr>
<c:forEach var="n" items="${nodeList}">
<tr>
<td><input type="checkbox" name="nodeId" value="<c:out value='${n.id}|${n.managerPort}|${n.ip}|${n.nodeType}'/>"/></td>
<td><c:out value="${n.id}"/></td>
<td><c:out value="${n.name}"/></td>
<td><c:out value="${n.nodeType}"/></td>
<td><c:out value="${n.ip}"/></td>
<td><c:out value="${n.managerPort}"/></td>
<td><c:out value="${n.status}"/></td>
</tr>
</c:forEach>
</table>
<button type="submit" name="action" value="startNode">启动节点</button>
<button type="submit" name="action" value="stopNode">停止节点</button>
</form>
<h4>更新交易</h4>
<form method="post" action="<c:url value='/supervise.do'/>">
<input type="hidden" name="action" value="updateTrades"/>
交易码（多个用 | 分隔） <input type="text" name="txCode"/>
<input type="submit" value="更新交易"/>
</form>
<p><a href="<c:url value='/supervise.do?action=nodeManager'/>">刷新</a>
 <a href="<c:url value='/supervise.do?action=reloadPage'/>">重新加载</a></p>
</body>
</html>
