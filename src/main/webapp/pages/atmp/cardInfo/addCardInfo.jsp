<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>添加卡表</title></head>
<body>
<h3>添加卡表</h3>
<form method="post" action="<c:url value="/cardInfo.do"/>">
<input type="hidden" name="action" value="addCardInfoSubmit"/>
<table border="1">
  <tr><td>银行代码</td><td><select name="bnkcode"><c:forEach var="opt" items="${bnkCodeList}"><option value="<c:out value="${opt[1]}"/>"><c:out value="${opt[0]}"/></option></c:forEach></select></td></tr>
  <tr><td>卡名称</td><td><input type="text" name="crdnam" value=""/></td></tr>
  <tr><td>磁道</td><td><input type="text" name="fittrk" value=""/></td></tr>
  <tr><td>特征偏移1</td><td><input type="text" name="fitofs1" value=""/></td></tr>
  <tr><td>特征值1</td><td><input type="text" name="fitbin1" value=""/></td></tr>
  <tr><td>特征长度1</td><td><input type="text" name="fitlen1" value=""/></td></tr>
  <tr><td>特征偏移2</td><td><input type="text" name="fitofs2" value=""/></td></tr>
  <tr><td>特征值2</td><td><input type="text" name="fitbin2" value=""/></td></tr>
  <tr><td>特征长度2</td><td><input type="text" name="fitlen2" value=""/></td></tr>
  <tr><td>特征偏移3</td><td><input type="text" name="fitofs3" value=""/></td></tr>
  <tr><td>特征值3</td><td><input type="text" name="fitbin3" value=""/></td></tr>
  <tr><td>特征长度3</td><td><input type="text" name="fitlen3" value=""/></td></tr>
  <tr><td>特征偏移4</td><td><input type="text" name="fitofs4" value=""/></td></tr>
  <tr><td>特征值4</td><td><input type="text" name="fitbin4" value=""/></td></tr>
  <tr><td>特征长度4</td><td><input type="text" name="fitlen4" value=""/></td></tr>
  <tr><td>卡号偏移</td><td><input type="text" name="crdofs" value=""/></td></tr>
  <tr><td>卡号长度</td><td><input type="text" name="crdlen" value=""/></td></tr>
  <tr><td>账号偏移</td><td><input type="text" name="acctofs" value=""/></td></tr>
  <tr><td>账号长度</td><td><input type="text" name="acctlen" value=""/></td></tr>
  <tr><td>密码长度</td><td><input type="text" name="pinlen" value=""/></td></tr>
  <tr><td>联网标志</td><td><select name="netflag"><c:forEach var="opt" items="${netflagList}"><option value="<c:out value="${opt[1]}"/>"><c:out value="${opt[0]}"/></option></c:forEach></select></td></tr>
  <tr><td>卡标志</td><td><input type="text" name="cardflag" value=""/></td></tr>
  <tr><td>本地标志</td><td><input type="text" name="locflag" value=""/></td></tr>
  <tr><td>本行标志</td><td><input type="text" name="bankflag" value=""/></td></tr>
  <tr><td>卡类型</td><td><select name="cardtype"><c:forEach var="opt" items="${cardTypeList}"><option value="<c:out value="${opt[1]}"/>"><c:out value="${opt[0]}"/></option></c:forEach></select></td></tr>
</table>
<input type="submit" value="添加"/>
</form>
</body>
</html>
