<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>日志配置详细信息</title></head>
<body>
<h3>日志配置详细信息</h3>
<c:choose>
<c:when test="${empty logCfgTable}"><p>此日志器不存在</p></c:when>
<c:otherwise>
<table border="1">
  <tr><td>日志器</td><td><c:out value="${logCfgTable.logger}"/></td></tr>
  <tr><td>所属节点</td><td><c:out value="${logCfgTable.nodeTable.id}"/> <c:out value="${logCfgTable.nodeTable.name}"/></td></tr>
  <tr><td>日志类型</td><td><c:out value="${logCfgTable.logMode}"/></td></tr>
  <tr><td>日志级别</td><td><c:out value="${logCfgTable.logLevelTable.name}"/></td></tr>
  <tr><td>输出到屏幕</td><td><c:out value="${logCfgTable.stdoutFlag}"/></td></tr>
  <tr><td>日志文件名</td><td><c:out value="${logCfgTable.fileName}"/></td></tr>
  <tr><td>单个文件大小</td><td><c:out value="${logCfgTable.maxFileSize}"/></td></tr>
  <tr><td>文件循环数</td><td><c:out value="${logCfgTable.maxBackupIndex}"/></td></tr>
  <tr><td>文件缓存</td><td><c:out value="${logCfgTable.bufferSize}"/></td></tr>
  <tr><td>压缩策略</td><td><c:out value="${logCfgTable.compressPolicy}"/></td></tr>
</table>
<p><a href="<c:url value="/logCfg.do"><c:param name="action" value="modLogDisplay"/><c:param name="no" value="${logCfgTable.logger}"/></c:url>">修改</a></p>
</c:otherwise>
</c:choose>
<p><a href="<c:url value="/logCfg.do?action=qryLog"/>">返回查询</a></p>
</body>
</html>
