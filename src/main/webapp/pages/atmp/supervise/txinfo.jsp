<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>平均交易时间</title></head>
<body>
<h3>各类交易的平均响应时间（毫秒）</h3>
<table border="1">
<tr><th>交易码</th><th>笔数</th><th>平均队列长度</th><th>平均排队时间</th><th>平均通讯时间</th><th>平均处理时间</th><th>平均总时间</th></tr>
<c:forEach var="a" items="${aveList}">
<tr><td><c:out value="${a.txCode}"/></td><td><c:out value="${a.txCount}"/></td><td><c:out value="${a.queueLength}"/></td>
<td><c:out value="${a.queueWaitTime}"/></td><td><c:out value="${a.transWaitTime}"/></td><td><c:out value="${a.processingTime}"/></td>
<td><c:out value="${a.totalTime}"/></td></tr>
</c:forEach>
</table>
<h3>各类交易每分钟的响应时间（毫秒）</h3>
<table border="1">
<tr><th>分钟</th><th>交易码</th><th>笔数</th><th>平均总时间</th><th>最长总时间</th></tr>
<c:forEach var="m" items="${minuteList}">
<tr><td><c:out value="${m.txMinute}"/></td><td><c:out value="${m.txCode}"/></td><td><c:out value="${m.txCount}"/></td>
<td><c:out value="${m.totalTime}"/></td><td><c:out value="${m.maxTime}"/></td></tr>
</c:forEach>
</table>
<h3>通讯情况</h3>
<table border="1">
<tr><td>存活节点数</td><td><c:out value="${nodeAlive}"/> / <c:out value="${nodeTotal}"/></td></tr>
<tr><td>响应笔数</td><td><c:out value="${commInfo.txCount}"/></td></tr>
<tr><td>平均队列长度</td><td><c:out value="${commInfo.queueLength}"/></td></tr>
<tr><td>最大队列长度</td><td><c:out value="${commInfo.maxQueueLength}"/></td></tr>
<tr><td>平均通讯时间（毫秒）</td><td><c:out value="${commInfo.transWaitTime}"/></td></tr>
<tr><td>最近交易时间</td><td><c:out value="${commInfo.lastTxdate}"/></td></tr>
</table>
<p><a href="<c:url value='/txInfo.do?action=qryTxInfo'/>">刷新</a></p>
</body>
</html>
