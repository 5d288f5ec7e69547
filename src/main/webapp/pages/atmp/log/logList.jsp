<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>日志配置</title></head>
<body>
<h3>日志配置</h3>
<table border="1">
  <tr><th>日志器</th><th>所属节点</th><th>日志级别</th><th>日志文件名</th><th>单个文件大小</th><th></th><th></th><th></th></tr>
  <c:forEach var="l" items="${logList}">
  <tr>
    <td><c:out value="${l.logger}"/></td>
    <td><c:out value="${l.nodeTable.id}"/></td>
    <td><c:out value="${l.logLevelTable.name}"/></td>
    <td><c:out value="${l.fileName}"/></td>
    <td><c:out value="${l.maxFileSize}"/></td>
    <td><a href="<c:url value="/logCfg.do"><c:param name="action" value="qryLogDisplay"/><c:param name="no" value="${l.logger}"/></c:url>">详细</a></td>
    <td><a href="<c:url value="/logCfg.do"><c:param name="action" value="modLogDisplay"/><c:param name="no" value="${l.logger}"/></c:url>">修改</a></td>
    <td><c:if test="${not empty l.nodeTable}"><form method="post" action="<c:url value="/logCfg.do"/>">
      <input type="hidden" name="action" value="resetLogCfg"/>
      <input type="hidden" name="no" value="<c:out value="${l.logger}"/>"/>
      <input type="hidden" name="node" value="<c:out value="${l.nodeTable.id}|${l.nodeTable.managerPort}|${l.nodeTable.ip}|${l.nodeTable.nodeType}"/>"/>
      <input type="submit" value="重载"/></form></c:if></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/logCfg.do"><c:param name="action" value="qryLogList"/><c:param name="nodeNo" value="${nodeNo}"/><c:param name="logName" value="${logName}"/><c:param name="logLevel" value="${logLevel}"/><c:param name="order" value="${param.order}"/><c:param name="curPage" value="${curPage - 1}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/logCfg.do"><c:param name="action" value="qryLogList"/><c:param name="nodeNo" value="${nodeNo}"/><c:param name="logName" value="${logName}"/><c:param name="logLevel" value="${logLevel}"/><c:param name="order" value="${param.order}"/><c:param name="curPage" value="${curPage + 1}"/></c:url>">下一页</a></c:if>
</p>
<p><a href="<c:url value="/logCfg.do?action=qryLog"/>">重新查询</a></p>
</body>
</html>
