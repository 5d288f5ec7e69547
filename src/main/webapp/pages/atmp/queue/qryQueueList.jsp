<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>消息队列配置</title></head>
<body>
<h3>消息队列配置</h3>
<c:set var="pg" value="${empty curPage ? 1 : curPage}"/>
<table border="1">
  <tr><th>处理器名称</th><th>连接工厂</th><th>队列名称</th><th>Broker URL</th><th>描述</th><th></th><th></th></tr>
  <c:forEach var="q" items="${queueList}">
  <tr>
    <td><c:out value="${q.handlerName}"/></td>
    <td><c:out value="${q.connectionFactory}"/></td>
    <td><c:out value="${q.destinationName}"/></td>
    <td><c:out value="${q.brokerUrl}"/></td>
    <td><c:out value="${q.queueDescription}"/></td>
    <td><a href="<c:url value="/queueCfg.do"><c:param name="action" value="qryQueue_display"/><c:param name="handlerName" value="${q.handlerName}"/></c:url>">详细</a></td>
    <td><a href="<c:url value="/queueCfg.do"><c:param name="action" value="modQueue_display"/><c:param name="handlerName" value="${q.handlerName}"/></c:url>">修改</a></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${pg}"/> / <c:out value="${totalPage}"/> 页
<c:if test="${pg > 1}"><a href="<c:url value="/queueCfg.do"><c:param name="action" value="qryQueueCfg"/><c:param name="curPage" value="${pg - 1}"/></c:url>">上一页</a></c:if>
<c:if test="${pg < totalPage}"><a href="<c:url value="/queueCfg.do"><c:param name="action" value="qryQueueCfg"/><c:param name="curPage" value="${pg + 1}"/></c:url>">下一页</a></c:if>
</p>
</body>
</html>
