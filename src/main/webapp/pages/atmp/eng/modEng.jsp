<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>修改引擎配置</title></head>
<body>
<h3>修改引擎配置</h3>
<c:choose>
<c:when test="${empty engCfgTable or empty nodeTable}"><p>此引擎节点不存在</p></c:when>
<c:otherwise>
<form method="post" action="<c:url value="/engCfg.do"/>">
  <input type="hidden" name="action" value="modEngSubmit"/>
  <input type="hidden" name="nodeno" value="<c:out value="${engCfgTable.nodeno}"/>"/>
  <table>
    <tr><td>节点编号</td><td><c:out value="${engCfgTable.nodeno}"/></td></tr>
    <tr><td>节点名称</td><td><input type="text" name="name" value="<c:out value="${nodeTable.name}"/>"/></td></tr>
    <tr><td>IP</td><td><input type="text" name="ip" value="<c:out value="${nodeTable.ip}"/>"/></td></tr>
    <tr><td>描述</td><td><input type="text" name="description" value="<c:out value="${nodeTable.description}"/>"/></td></tr>
    <tr><td>停机标志</td><td><select name="stRunflag">
      <option value="0" <c:if test="${engCfgTable.stRunflag == '0'}">selected</c:if>>0</option>
      <option value="1" <c:if test="${engCfgTable.stRunflag == '1'}">selected</c:if>>1</option></select></td></tr>
    <tr><td>FTP管理</td><td><select name="ftpRunflag">
      <option value="0" <c:if test="${engCfgTable.ftpRunflag == '0'}">selected</c:if>>0</option>
      <option value="1" <c:if test="${engCfgTable.ftpRunflag == '1'}">selected</c:if>>1</option></select></td></tr>
    <tr><td>定时管理</td><td><select name="timerRunflag">
      <option value="0" <c:if test="${engCfgTable.timerRunflag == '0'}">selected</c:if>>0</option>
      <option value="1" <c:if test="${engCfgTable.timerRunflag == '1'}">selected</c:if>>1</option></select></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
</c:otherwise>
</c:choose>
<p><a href="<c:url value="/engCfg.do?action=qryEng"/>">返回列表</a></p>
</body>
</html>
