<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>黑名单卡列表</title></head>
<body>
<h3>黑名单卡列表</h3>
<table border="1">
  <tr><th>卡号</th><th>操作员</th><th>更新时间</th><th></th></tr>
  <c:forEach var="card" items="${blackCardList}">
  <tr>
    <td><c:out value="${card.blackCardNo}"/></td>
    <td><c:out value="${card.opNo}"/></td>
    <td><c:out value="${card.updateTime}"/></td>
    <td><a href="<c:url value="/blackCardList.do"><c:param name="action" value="delBlackCardSubmit"/><c:param name="cardNo" value="${card.blackCardNo}"/></c:url>">删除</a></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/blackCardList.do"><c:param name="action" value="qryBlackCardListByPage"/><c:param name="curPage" value="${curPage - 1}"/><c:param name="totalRow" value="${totalRow}"/><c:param name="cardNumber" value="${param.cardNumber}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/blackCardList.do"><c:param name="action" value="qryBlackCardListByPage"/><c:param name="curPage" value="${curPage + 1}"/><c:param name="totalRow" value="${totalRow}"/><c:param name="cardNumber" value="${param.cardNumber}"/></c:url>">下一页</a></c:if>
</p>
<p><a href="<c:url value="/blackCardList.do"><c:param name="action" value="qryBlackCardSubmit"/></c:url>">返回查询</a></p>
</body>
</html>
