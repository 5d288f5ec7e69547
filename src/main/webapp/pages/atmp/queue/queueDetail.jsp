<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>消息队列配置详细信息</title></head>
<body>
<h3>消息队列配置详细信息</h3>
<c:choose>
<c:when test="${empty queueCfgTable}"><p>此消息队列配置不存在</p></c:when>
<c:otherwise>
<table border="1">
  <tr><td>处理器名称</td><td><c:out value="${queueCfgTable.handlerName}"/></td></tr>
  <tr><td>连接工厂</td><td><c:out value="${queueCfgTable.connectionFactory}"/></td></tr>
  <tr><td>队列名称</td><td><c:out value="${queueCfgTable.destinationName}"/></td></tr>
  <tr><td>Broker URL</td><td><c:out value="${queueCfgTable.brokerUrl}"/></td></tr>
  <tr><td>消息类型</td><td><c:out value="${queueCfgTable.messageType}"/></td></tr>
  <tr><td>传送模式</td><td><c:out value="${queueCfgTable.deliveryMode}"/></td></tr>
  <tr><td>事务</td><td><c:out value="${queueCfgTable.transactType}"/></td></tr>
  <tr><td>队列浏览器</td><td><c:out value="${queueCfgTable.needQueueBrowser}"/></td></tr>
  <tr><td>禁用消息ID</td><td><c:out value="${queueCfgTable.disableMessageId}"/></td></tr>
  <tr><td>禁用时间戳</td><td><c:out value="${queueCfgTable.disableTimeStamp}"/></td></tr>
  <tr><td>确认模式</td><td><c:out value="${queueCfgTable.acknowLedgeMode}"/></td></tr>
  <tr><td>描述</td><td><c:out value="${queueCfgTable.queueDescription}"/></td></tr>
</table>
</c:otherwise>
</c:choose>
<p><a href="<c:url value="/queueCfg.do?action=qryQueueCfg"/>">返回列表</a></p>
</body>
</html>
