<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>机构查询</title></head><body>
<h3>机构查询</h3>
<form method="post" action="org.do">
<input type="hidden" name="action" value="qryOrgList"/>
机构编号：<input type="text" name="orgNo_Query"/>
机构等级：<select name="orgGrade_Query"><option value="">全部</option><option value="1">1 总行</option><option value="2">2 分行</option><option value="3">3 支行</option><option value="4">4 网点</option></select>
<input type="submit" value="查询"/>
</form>
<p><a href="org.do?action=addPage">新增机构</a></p>
</body></html>
