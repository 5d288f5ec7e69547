<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>添加黑名单卡</title></head>
<body>
<h3>添加黑名单卡</h3>
<form method="post" action="<c:url value="/blackCardList.do"/>">
  <input type="hidden" name="action" value="addBlackCardSubmit"/>
  卡号 <input type="text" name="cardNumber"/>
  <input type="submit" value="添加"/>
</form>
</body>
</html>
