<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>流水列表</title></head>
<body>
<h3>流水列表</h3>
<table border="1">
  <tr><th>终端号</th><th>交易日期</th><th>交易时间</th><th>卡号</th><th>金额(分)</th><th></th></tr>
  <c:forEach var="row" items="${resultList}">
  <tr>
    <td><c:out value="${row[0]}"/></td>
    <td><c:out value="${row[1]}"/></td>
    <td><c:out value="${row[2]}"/></td>
    <td><c:out value="${row[3]}"/></td>
    <td><c:out value="${row[4]}"/></td>
    <td><a href="<c:url value="/txQuery.do"><c:param name="action" value="selectLine"/><c:param name="termid" value="${row[0]}"/><c:param name="trandate" value="${row[1]}"/><c:param name="trantime" value="${row[2]}"/><c:param name="primaryaccount" value="${row[3]}"/><c:param name="amount" value="${row[4]}"/></c:url>">详细</a></td>
  </tr>
  </c:forEach>
</table>
<p>第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页，共 <c:out value="${totalRow}"/> 条
<c:if test="${curPage > 1}"><a href="<c:url value="/txQuery.do"><c:param name="action" value="${param.action}"/><c:param name="page" value="${curPage - 1}"/><c:param name="totalRowStr" value="${totalRow}"/><c:param name="totalRow" value="${totalRow}"/><c:param name="txserialno" value="${param.txserialno}"/><c:param name="primaryaccount" value="${param.primaryaccount}"/><c:param name="txtype" value="${param.txtype}"/><c:param name="respcode" value="${param.respcode}"/><c:param name="agenttype" value="${param.agenttype}"/><c:param name="termid" value="${param.termid}"/><c:param name="txstatus" value="${param.txstatus}"/><c:param name="startdate" value="${param.startdate}"/><c:param name="enddate" value="${param.enddate}"/></c:url>">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:url value="/txQuery.do"><c:param name="action" value="${param.action}"/><c:param name="page" value="${curPage + 1}"/><c:param name="totalRowStr" value="${totalRow}"/><c:param name="totalRow" value="${totalRow}"/><c:param name="txserialno" value="${param.txserialno}"/><c:param name="primaryaccount" value="${param.primaryaccount}"/><c:param name="txtype" value="${param.txtype}"/><c:param name="respcode" value="${param.respcode}"/><c:param name="agenttype" value="${param.agenttype}"/><c:param name="termid" value="${param.termid}"/><c:param name="txstatus" value="${param.txstatus}"/><c:param name="startdate" value="${param.startdate}"/><c:param name="enddate" value="${param.enddate}"/></c:url>">下一页</a></c:if>
</p>
</body>
</html>
