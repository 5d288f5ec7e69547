<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>今日流水查询</title></head>
<body>
<h3>今日流水查询</h3>
<form method="post" action="<c:url value="/txQuery.do"/>">
  <input type="hidden" name="action" value="qryBiztxlogTodayList"/>
  流水号 <input type="text" name="txserialno" value="<c:out value="${param.txserialno}"/>"/>
  卡号 <input type="text" name="primaryaccount" value="<c:out value="${param.primaryaccount}"/>"/>
  交易类型 <select name="txtype"><option value="0">全部</option><c:forEach var="opt" items="${txtypeList}"><option value="<c:out value="${opt[1]}"/>"<c:if test="${opt[1] == param.txtype}"> selected="selected"</c:if>><c:out value="${opt[0]}"/></option></c:forEach></select>
  响应码 <input type="text" name="respcode" value="<c:out value="${param.respcode}"/>"/>
  代理类型 <input type="text" name="agenttype" value="<c:out value="${param.agenttype}"/>"/>
  终端号 <input type="text" name="termid" value="<c:out value="${param.termid}"/>"/>
  交易状态 <select name="txstatus"><option value="0">全部</option><c:forEach var="opt" items="${txstatusList}"><option value="<c:out value="${opt[1]}"/>"<c:if test="${opt[1] == param.txstatus}"> selected="selected"</c:if>><c:out value="${opt[0]}"/></option></c:forEach></select>
  <input type="submit" value="查询"/>
</form>
<p><a href="<c:url value="/txQuery.do"><c:param name="action" value="exportBiztxlog"/></c:url>">导出今日流水</a></p>
<c:if test="${resultList != null}">
<p>共 <c:out value="${fn:length(resultList)}"/> 条
<a href="<c:url value="/txQuery.do"><c:param name="action" value="qryBiztxlogTodayListByPage"/><c:param name="page" value="1"/><c:param name="totalRowStr" value="${fn:length(resultList)}"/><c:param name="totalRow" value="${fn:length(resultList)}"/><c:param name="txserialno" value="${param.txserialno}"/><c:param name="primaryaccount" value="${param.primaryaccount}"/><c:param name="txtype" value="${param.txtype}"/><c:param name="respcode" value="${param.respcode}"/><c:param name="agenttype" value="${param.agenttype}"/><c:param name="termid" value="${param.termid}"/><c:param name="txstatus" value="${param.txstatus}"/></c:url>">分页浏览</a></p>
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
</c:if>
</body>
</html>
