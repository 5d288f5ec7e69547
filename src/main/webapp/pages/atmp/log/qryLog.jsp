<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>日志配置查询</title></head>
<body>
<h3>日志配置查询</h3>
<form method="post" action="<c:url value="/logCfg.do"/>">
  <input type="hidden" name="action" value="qryLogList"/>
  <table>
    <tr><td>所属节点</td><td><select name="nodeNo"><option value="">全部</option>
      <c:forEach var="n" items="${nodenoList}"><option value="<c:out value="${n[0]}"/>"><c:out value="${n[0]}"/> <c:out value="${n[1]}"/></option></c:forEach>
    </select></td></tr>
    <tr><td>日志器名称</td><td><input type="text" name="logName"/></td></tr>
    <tr><td>日志级别</td><td><select name="logLevel"><option value="">全部</option>
      <c:forEach var="l" items="${logLevelTableList}"><option value="<c:out value="${l.id}"/>"><c:out value="${l.name}"/></option></c:forEach>
    </select></td></tr>
    <tr><td>排序</td><td><select name="order">
      <option value="logLevelTable.id">日志级别</option>
      <option value="logger">日志器</option>
      <option value="nodeTable.id">所属节点</option>
      <option value="fileName">日志文件名</option>
    </select></td></tr>
  </table>
  <input type="submit" value="查询"/>
</form>
</body>
</html>
