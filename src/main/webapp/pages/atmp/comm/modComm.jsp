<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>修改通讯配置</title></head>
<body>
<h3>修改通讯配置</h3>
<c:choose>
<c:when test="${empty nodeTable}"><p>此通讯节点不存在</p></c:when>
<c:otherwise>
<form method="post" action="<c:url value="/commCfg.do"/>">
  <input type="hidden" name="action" value="modCommSubmit"/>
  <input type="hidden" name="nodeId" value="<c:out value="${nodeTable.id}"/>"/>
  <table>
    <tr><td>节点编号</td><td><c:out value="${nodeTable.id}"/></td></tr>
    <tr><td>节点名称</td><td><input type="text" name="name" value="<c:out value="${nodeTable.name}"/>"/></td></tr>
    <tr><td>IP</td><td><input type="text" name="ip" value="<c:out value="${nodeTable.ip}"/>"/></td></tr>
    <tr><td>监听端口</td><td><input type="text" name="listenPort" value="<c:out value="${commCfgTable.listenPort}"/>"/></td></tr>
    <tr><td>描述</td><td><input type="text" name="description" value="<c:out value="${nodeTable.description}"/>"/></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
</c:otherwise>
</c:choose>
<p><a href="<c:url value="/commCfg.do?action=qryComm"/>">返回列表</a></p>
</body>
</html>
