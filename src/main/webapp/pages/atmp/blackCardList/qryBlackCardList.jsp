<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>黑名单卡查询</title></head>
<body>
<h3>黑名单卡查询</h3>
<form method="post" action="<c:url value="/blackCardList.do"/>">
  <input type="hidden" name="action" value="qryBlackCardList"/>
  <input type="hidden" name="curPage" value="1"/>
  卡号 <input type="text" name="cardNumber"/>
  <input type="submit" value="查询"/>
</form>
<p><a href="<c:url value="/blackCardList.do"><c:param name="action" value="addBlackCard"/></c:url>">添加黑名单卡</a></p>
</body>
</html>
