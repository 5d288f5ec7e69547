<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>修改全局参数</title></head>
<body>
<h3>修改全局参数</h3>
<form method="post" action="<c:url value="/glbCfgTbl.do"/>">
  <input type="hidden" name="action" value="modGlbParamSubmit"/>
  <input type="hidden" name="paraName" value="<c:out value="${globalCfgTable.paraName}"/>"/>
  <table>
    <tr><td>参数名称</td><td><c:out value="${globalCfgTable.paraName}"/></td></tr>
    <tr><td>显示名称</td><td><input type="text" name="showName" value="<c:out value="${globalCfgTable.showName}"/>"/></td></tr>
    <tr><td>参数值</td><td><input type="text" name="paraValue" value="<c:out value="${globalCfgTable.paraValue}"/>"/></td></tr>
    <tr><td>缺省值</td><td><input type="text" name="defValue" value="<c:out value="${globalCfgTable.defValue}"/>"/></td></tr>
    <tr><td>类别（other 为无类别）</td><td><input type="text" name="catalog" value="<c:out value="${globalCfgTable.catalog}"/>"/></td></tr>
    <tr><td>描述</td><td><input type="text" name="descript" value="<c:out value="${globalCfgTable.descript}"/>"/></td></tr>
  </table>
  <input type="submit" value="保存"/>
</form>
<p><a href="<c:url value="/glbCfgTbl.do?action=qryGlbParam"/>">返回列表</a></p>
</body>
</html>
