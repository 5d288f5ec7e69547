<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>业务处理 - 终端选择</title></head>
<body>
<h3>业务处理 - 终端选择</h3>
<form method="post" action="<c:url value="/dealBiz.do"/>">
<input type="hidden" name="action" value="termSelect"/>
终端号 <input type="text" name="termid" value="<c:out value="${termid}"/>"/>
设备类型 <select name="termtype">
  <option value="">全部</option>
  <option value="A" <c:if test="${termtype == 'A'}">selected</c:if>>ATM</option>
  <option value="C" <c:if test="${termtype == 'C'}">selected</c:if>>CDM</option>
  <option value="R" <c:if test="${termtype == 'R'}">selected</c:if>>CRS</option>
  <option value="B" <c:if test="${termtype == 'B'}">selected</c:if>>BSM</option>
</select>
机构号 <input type="text" name="orgno" value="<c:out value="${orgno}"/>"/>
机构名称 <input type="text" name="orgname" value="<c:out value="${orgname}"/>"/>
<input type="submit" value="查询"/>
</form>
<p>设备类型：<c:out value="${termTypeName}"/>
设备种类：<c:forEach var="dev" items="${devCatalog}" varStatus="s"><c:if test="${!s.first}">、</c:if><c:out value="${dev.name}"/></c:forEach></p>
<table border="1">
  <tr><th>终端号</th><th>区域</th><th>类型</th><th>IP地址</th><th>地址</th><th>机构</th></tr>
  <c:forEach var="row" items="${list}">
  <tr>
    <td><c:out value="${row[0].termid}"/></td>
    <td><c:out value="${row[0].area}"/></td>
    <td><c:out value="${row[0].termtype}"/></td>
    <td><c:out value="${row[0].ipaddr}"/></td>
    <td><c:out value="${row[0].address}"/></td>
    <td><c:out value="${row[1].no}"/> <c:out value="${row[1].name}"/></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/dealBiz.do"><c:param name="action" value="termSelect"/><c:param name="curPage" value="${curPage - 1}"/><c:param name="termid" value="${termid}"/><c:param name="termtype" value="${termtype}"/><c:param name="orgno" value="${orgno}"/><c:param name="orgname" value="${orgname}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/dealBiz.do"><c:param name="action" value="termSelect"/><c:param name="curPage" value="${curPage + 1}"/><c:param name="termid" value="${termid}"/><c:param name="termtype" value="${termtype}"/><c:param name="orgno" value="${orgno}"/><c:param name="orgname" value="${orgname}"/></c:url>">下一页</a></c:if>
</p>
</body>
</html>
