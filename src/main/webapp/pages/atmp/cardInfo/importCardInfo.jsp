<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>导入卡表</title></head>
<body>
<h3>导入卡表</h3>
<form method="post" enctype="multipart/form-data" action="<c:url value="/cardInfo.do"/>">
  xls文件 <input type="file" name="cardInfoFile"/>
  <button type="submit" name="action" value="importCardInfoAdd">追加到卡表</button>
  <button type="submit" name="action" value="importCardInfoNew">替换整个卡表</button>
</form>
<p><a href="<c:url value="/cardInfo.do"><c:param name="action" value="downloadModel"/></c:url>">下载导入模板</a></p>
</body>
</html>
