<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>全局参数</title></head>
<body>
<h3>全局参数</h3>
<table border="1">
  <tr><th>参数名称</th><th>显示名称</th><th>参数值</th><th>缺省值</th><th>类别</th><th>描述</th><th></th></tr>
  <c:forEach var="p" items="${otherList}">
  <tr>
    <td><c:out value="${p.paraName}"/></td>
    <td><c:out value="${p.showName}"/></td>
    <td><c:out value="${p.paraValue}"/></td>
    <td><c:out value="${p.defValue}"/></td>
    <td><c:out value="${p.catalog}"/></td>
    <td><c:out value="${p.descript}"/></td>
    <td><a href="<c:url value="/glbCfgTbl.do"><c:param name="action" value="modGlbParamDisplay"/><c:param name="paraName" value="${p.paraName}"/></c:url>">修改</a></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/glbCfgTbl.do"><c:param name="action" value="qryGlbParam"/><c:param name="curPage" value="${curPage - 1}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/glbCfgTbl.do"><c:param name="action" value="qryGlbParam"/><c:param name="curPage" value="${curPage + 1}"/></c:url>">下一页</a></c:if>
</p>
</body>
</html>
