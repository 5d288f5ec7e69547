<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>引擎配置</title></head>
<body>
<h3>引擎配置</h3>
<table border="1">
  <tr><th>节点编号</th><th>节点名称</th><th>IP</th><th>管理端口</th><th>停机标志</th><th>FTP管理</th><th>定时管理</th><th>描述</th><th>修改人</th><th>修改时间</th><th></th></tr>
  <c:forEach var="row" items="${engNodeList}">
  <tr>
    <td><c:out value="${row.engCfgTable.nodeno}"/></td>
    <td><c:out value="${row.nodeTable.name}"/></td>
    <td><c:out value="${row.nodeTable.ip}"/></td>
    <td><c:out value="${row.nodeTable.managerPort}"/></td>
    <td><c:out value="${row.engCfgTable.stRunflag}"/></td>
    <td><c:out value="${row.engCfgTable.ftpRunflag}"/></td>
    <td><c:out value="${row.engCfgTable.timerRunflag}"/></td>
    <td><c:out value="${row.nodeTable.description}"/></td>
    <td><c:out value="${row.nodeTable.updateOp}"/></td>
    <td><c:out value="${row.nodeTable.updateTime}"/></td>
    <td><a href="<c:url value="/engCfg.do"><c:param name="action" value="modEngDisplay"/><c:param name="nodeno" value="${row.engCfgTable.nodeno}"/></c:url>">修改</a></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/engCfg.do"><c:param name="action" value="qryEng"/><c:param name="curPage" value="${curPage - 1}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/engCfg.do"><c:param name="action" value="qryEng"/><c:param name="curPage" value="${curPage + 1}"/></c:url>">下一页</a></c:if>
</p>
</body>
</html>
