<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>修改日志配置</title></head>
<body>
<h3>修改日志配置</h3>
<form method="post" action="<c:url value="/logCfg.do"/>">
  <input type="hidden" name="action" value="modLogSubmit"/>
  <input type="hidden" name="logger" value="<c:out value="${logCfgTable.logger}"/>"/>
  <table>
    <tr><td>日志器</td><td><c:out value="${logCfgTable.logger}"/></td></tr>
    <tr><td>所属节点</td><td><select name="nodeNo">
      <c:forEach var="n" items="${nodenoList}"><option value="<c:out value="${n[0]}"/>" <c:if test="${n[0] == logCfgTable.nodeTable.id}">selected</c:if>><c:out value="${n[0]}"/> <c:out value="${n[1]}"/></option></c:forEach>
    </select></td></tr>
    <tr><td>日志类型</td><td><input type="text" name="logMode" value="<c:out value="${logCfgTable.logMode}"/>"/></td></tr>
    <tr><td>日志级别</td><td><select name="logLevel">
      <c:forEach var="l" items="${logLevelTableList}"><option value="<c:out value="${l.id}"/>" <c:if test="${l.id == logCfgTable.logLevelTable.id}">selected</c:if>><c:out value="${l.name}"/></option></c:forEach>
    </select></td></tr>
    <tr><td>输出到屏幕</td><td><select name="stdoutFlag">
      <option value="0" <c:if test="${logCfgTable.stdoutFlag == 0}">selected</c:if>>否</option>
      <option value="1" <c:if test="${logCfgTable.stdoutFlag == 1}">selected</c:if>>是</option></select></td></tr>
    <tr><td>日志文件名</td><td><input type="text" name="fileName" value="<c:out value="${logCfgTable.fileName}"/>"/></td></tr>
    <tr><td>单个文件大小(MB)</td><td><input type="text" name="maxFileSize" value="<c:out value="${maxFileSize}"/>"/></td></tr>
    <tr><td>文件循环数</td><td><input type="text" name="maxBackupIndex" value="<c:out value="${logCfgTable.maxBackupIndex}"/>"/></td></tr>
    <tr><td>文件缓存</td><td><input type="text" name="bufferSize" value="<c:out value="${logCfgTable.bufferSize}"/>"/></td></tr>
    <tr><td>压缩策略</td><td><input type="text" name="compressPolicy" value="<c:out value="${logCfgTable.compressPolicy}"/>"/></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
<p><a href="<c:url value="/logCfg.do?action=qryLog"/>">返回查询</a></p>
</body>
</html>
