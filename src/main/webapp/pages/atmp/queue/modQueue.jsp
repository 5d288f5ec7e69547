<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>修改消息队列配置</title></head>
<body>
<h3>修改消息队列配置</h3>
<form method="post" action="<c:url value="/queueCfg.do"/>">
  <input type="hidden" name="action" value="modQueueSubmit"/>
  <input type="hidden" name="handlerName" value="<c:out value="${queue.handlerName}"/>"/>
  <table>
    <tr><td>处理器名称</td><td><c:out value="${queue.handlerName}"/></td></tr>
    <tr><td>连接工厂</td><td><input type="text" name="connectionFactory" value="<c:out value="${queue.connectionFactory}"/>"/></td></tr>
    <tr><td>队列名称</td><td><input type="text" name="destinationName" value="<c:out value="${queue.destinationName}"/>"/></td></tr>
    <tr><td>重连方式（如 failover，可空）</td><td><input type="text" name="reConnect" value="<c:out value="${reConnect}"/>"/></td></tr>
    <tr><td>通讯方式</td><td><input type="text" name="commType" value="<c:out value="${commType}"/>"/></td></tr>
    <tr><td>地址</td><td><input type="text" name="address" value="<c:out value="${address}"/>"/></td></tr>
    <tr><td>端口</td><td><input type="text" name="port" value="<c:out value="${port}"/>"/></td></tr>
    <tr><td>消息类型</td><td><input type="text" name="messageType" value="<c:out value="${queue.messageType}"/>"/></td></tr>
    <tr><td>传送模式</td><td><input type="text" name="deliveryMode" value="<c:out value="${queue.deliveryMode}"/>"/></td></tr>
    <tr><td>事务</td><td><input type="text" name="transactType" value="<c:out value="${queue.transactType}"/>"/></td></tr>
    <tr><td>队列浏览器</td><td><input type="text" name="needQueueBrowser" value="<c:out value="${queue.needQueueBrowser}"/>"/></td></tr>
    <tr><td>禁用消息ID</td><td><input type="text" name="disableMessageId" value="<c:out value="${queue.disableMessageId}"/>"/></td></tr>
    <tr><td>禁用时间戳</td><td><input type="text" name="disableTimeStamp" value="<c:out value="${queue.disableTimeStamp}"/>"/></td></tr>
    <tr><td>确认模式</td><td><input type="text" name="acknowledgeMode" value="<c:out value="${queue.acknowLedgeMode}"/>"/></td></tr>
    <tr><td>描述</td><td><input type="text" name="description" value="<c:out value="${queue.queueDescription}"/>"/></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
<p><a href="<c:url value="/queueCfg.do?action=qryQueueCfg"/>">返回列表</a></p>
</body>
</html>
