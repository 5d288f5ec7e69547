<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>业务数量分析</title></head>
<body>
<h3>业务数量分析</h3>
<form method="post" action="<c:url value="/report.do"/>">
  <input type="hidden" name="action" value="qryYWTJFXReport_list"/>
  机构号 <input type="text" name="orgno" value="<c:out value="${orgno}"/>"/>
  开始日期(yyyy-MM-dd) <input type="text" name="startdate" value="<c:out value="${startdate}"/>"/>
  结束日期(yyyy-MM-dd) <input type="text" name="enddate" value="<c:out value="${enddate}"/>"/>
  <input type="submit" value="查询"/>
</form>
<c:if test="${resultList != null}">
<p>每格为 笔数 / 金额(元)，列为 代理类型|交易类型</p>
<table border="1">
  <tr><th>机构名称</th><th>机构号</th><th>终端号</th><c:forEach var="tt" items="${txtypeList}"><th><c:out value="${tt}"/></th></c:forEach></tr>
  <c:forEach var="key" items="${resultList}">
  <c:set var="term" value="${resultMap[key]}"/>
  <tr>
    <td><c:out value="${term.orgname}"/></td>
    <td><c:out value="${term.orgnoTemp}"/></td>
    <td><c:out value="${term.termid}"/></td>
    <c:forEach var="tt" items="${txtypeList}"><td><c:if test="${term[tt] != null}"><c:out value="${term[tt][0]}"/> / <c:out value="${term[tt][1]}"/></c:if></td></c:forEach>
  </tr>
  </c:forEach>
</table>
</c:if>
</body>
</html>
