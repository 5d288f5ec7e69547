<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>卡表列表</title></head>
<body>
<h3>卡表列表</h3>
<table border="1">
  <tr><th>序号</th><th>银行代码</th><th>卡名称</th><th>特征值1</th><th>卡号长度</th><th>联网标志</th><th>卡类型</th><th></th></tr>
  <c:forEach var="card" items="${cardInfoList}">
  <tr>
    <td><c:out value="${card.fitno}"/></td>
    <td><c:out value="${card.bnkcode}"/></td>
    <td><c:out value="${card.crdnam}"/></td>
    <td><c:out value="${card.fitbin1}"/></td>
    <td><c:out value="${card.crdlen}"/></td>
    <td><c:forEach var="opt" items="${netflagList}"><c:if test="${opt[1] == card.netflag}"><c:out value="${opt[0]}"/></c:if></c:forEach></td>
    <td><c:forEach var="opt" items="${cardTypeList}"><c:if test="${opt[1] == card.cardtype}"><c:out value="${opt[0]}"/></c:if></c:forEach></td>
    <td>
      <a href="<c:url value="/cardInfo.do"><c:param name="action" value="qryCardInfo_display"/><c:param name="fitno" value="${card.fitno}"/></c:url>">详细</a>
      <a href="<c:url value="/cardInfo.do"><c:param name="action" value="modCardInfo_display"/><c:param name="fitno" value="${card.fitno}"/></c:url>">修改</a>
      <a href="<c:url value="/cardInfo.do"><c:param name="action" value="delCardInfoSubmit"/><c:param name="fitno" value="${card.fitno}"/></c:url>">删除</a>
    </td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/cardInfo.do"><c:param name="action" value="qryCardInfoList"/><c:param name="curPage" value="${curPage - 1}"/><c:param name="bankCode" value="${param.bankCode}"/><c:param name="cardType" value="${param.cardType}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/cardInfo.do"><c:param name="action" value="qryCardInfoList"/><c:param name="curPage" value="${curPage + 1}"/><c:param name="bankCode" value="${param.bankCode}"/><c:param name="cardType" value="${param.cardType}"/></c:url>">下一页</a></c:if>
</p>
<p><a href="<c:url value="/cardInfo.do"><c:param name="action" value="qryCardInfoSubmit"/></c:url>">返回查询</a></p>
</body>
</html>
