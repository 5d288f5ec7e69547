<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>卡表查询</title></head>
<body>
<h3>卡表查询</h3>
<form method="post" action="<c:url value="/cardInfo.do"/>">
  <input type="hidden" name="action" value="qryCardInfoList"/>
  <input type="hidden" name="curPage" value="1"/>
  银行代码 <input type="text" name="bankCode"/>
  卡类型 <select name="cardType"><option value="">全部</option><c:forEach var="opt" items="${cardTypeList}"><option value="<c:out value="${opt[1]}"/>"><c:out value="${opt[0]}"/></option></c:forEach></select>
  <input type="submit" value="查询"/>
</form>
<p>
<a href="<c:url value="/cardInfo.do"><c:param name="action" value="addCardInfo"/></c:url>">添加卡表</a>
<a href="<c:url value="/cardInfo.do"><c:param name="action" value="importCardInfo"/></c:url>">导入卡表</a>
<a href="<c:url value="/cardInfo.do"><c:param name="action" value="exportCardInfo"/></c:url>">导出卡表</a>
<a href="<c:url value="/cardInfo.do"><c:param name="action" value="downloadModel"/></c:url>">下载导入模板</a>
</p>
</body>
</html>
