<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>卡表详细信息</title></head>
<body>
<h3>卡表详细信息</h3>
<table border="1">
  <tr><td>序号</td><td><c:out value="${cardInfo.fitno}"/></td></tr>
  <tr><td>银行代码</td><td><c:out value="${cardInfo.bnkcode}"/></td></tr>
  <tr><td>卡名称</td><td><c:out value="${cardInfo.crdnam}"/></td></tr>
  <tr><td>磁道</td><td><c:out value="${cardInfo.fittrk}"/></td></tr>
  <tr><td>特征偏移1</td><td><c:out value="${cardInfo.fitofs1}"/></td></tr>
  <tr><td>特征值1</td><td><c:out value="${cardInfo.fitbin1}"/></td></tr>
  <tr><td>特征长度1</td><td><c:out value="${cardInfo.fitlen1}"/></td></tr>
  <tr><td>特征偏移2</td><td><c:out value="${cardInfo.fitofs2}"/></td></tr>
  <tr><td>特征值2</td><td><c:out value="${cardInfo.fitbin2}"/></td></tr>
  <tr><td>特征长度2</td><td><c:out value="${cardInfo.fitlen2}"/></td></tr>
  <tr><td>特征偏移3</td><td><c:out value="${cardInfo.fitofs3}"/></td></tr>
  <tr><td>特征值3</td><td><c:out value="${cardInfo.fitbin3}"/></td></tr>
  <tr><td>特征长度3</td><td><c:out value="${cardInfo.fitlen3}"/></td></tr>
  <tr><td>特征偏移4</td><td><c:out value="${cardInfo.fitofs4}"/></td></tr>
  <tr><td>特征值4</td><td><c:out value="${cardInfo.fitbin4}"/></td></tr>
  <tr><td>特征长度4</td><td><c:out value="${cardInfo.fitlen4}"/></td></tr>
  <tr><td>卡号偏移</td><td><c:out value="${cardInfo.crdofs}"/></td></tr>
  <tr><td>卡号长度</td><td><c:out value="${cardInfo.crdlen}"/></td></tr>
  <tr><td>账号偏移</td><td><c:out value="${cardInfo.acctofs}"/></td></tr>
  <tr><td>账号长度</td><td><c:out value="${cardInfo.acctlen}"/></td></tr>
  <tr><td>密码长度</td><td><c:out value="${cardInfo.pinlen}"/></td></tr>
  <tr><td>联网标志</td><td><c:out value="${cardInfo.netflag}"/><c:forEach var="opt" items="${netflagList}"><c:if test="${opt[1] == cardInfo.netflag}"> <c:out value="${opt[0]}"/></c:if></c:forEach></td></tr>
  <tr><td>卡标志</td><td><c:out value="${cardInfo.cardflag}"/></td></tr>
  <tr><td>本地标志</td><td><c:out value="${cardInfo.locflag}"/></td></tr>
  <tr><td>本行标志</td><td><c:out value="${cardInfo.bankflag}"/></td></tr>
  <tr><td>卡类型</td><td><c:out value="${cardInfo.cardtype}"/></td></tr>
</table>
<p><a href="<c:url value="/cardInfo.do"><c:param name="action" value="qryCardInfoSubmit"/></c:url>">返回查询</a></p>
</body>
</html>
