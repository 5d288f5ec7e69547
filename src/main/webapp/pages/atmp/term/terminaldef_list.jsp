<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>设备管理</title></head>
<body>
<h3>设备管理</h3>
<form method="post" action="terminaldef.do">
<input type="hidden" name="action" value="qryTerm"/>
设备号 <input type="text" name="termid" value="<c:out value='${termid}'/>"/>
设备类型 <select name="termtype">
<option value="">全部</option>
<c:forEach var="d" items="${devCatalog}">
<option value="<c:out value='${d.id}'/>" <c:if test="${d.id == termtype}">selected</c:if>><c:out value="${d.name}"/></option>
</c:forEach>
</select>
所属机构号 <input type="text" name="orgno" value="<c:out value='${orgno}'/>"/>
机构名称 <input type="text" name="orgname" value="<c:out value='${orgname}'/>"/>
<input type="submit" value="查询"/>
</form>
<p><a href="terminaldef.do?action=addTerm">添加设备</a></p>
<table border="1">
<tr><th>设备号</th><th>地区</th><th>IP地址</th><th>类型</th><th>所属机构</th><th>地址</th><th>参数版本</th><th>操作</th></tr>
<c:forEach var="row" items="${list}">
<tr>
<td><c:out value="${row[0].termid}"/></td>
<td><c:out value="${row[0].area}"/></td>
<td><c:out value="${row[0].ipaddr}"/></td>
<td><c:out value="${row[0].termtype}"/></td>
<td><c:out value="${row[1].no}"/> <c:out value="${row[1].name}"/></td>
<td><c:out value="${row[0].address}"/></td>
<td><c:out value="${row[0].parameterver}"/></td>
<td>
<c:url var="u" value="terminaldef.do"><c:param name="termid" value="${row[0].termid}"/></c:url>
<a href="<c:out value='${u}'/>&amp;action=qryTermDetail">查看</a>
<a href="<c:out value='${u}'/>&amp;action=modTerm">修改</a>
<a href="<c:out value='${u}'/>&amp;action=delTerm">删除</a>
<a href="<c:out value='${u}'/>&amp;action=saveTMKForOneTerm">申请密钥</a>
</td>
</tr>
</c:forEach>
</table>
<p>共 <c:out value="${totalRow}"/> 条，第 <c:out value="${curPage}"/> / <c:out value="${totalPage}"/> 页
<c:url var="p" value="terminaldef.do"><c:param name="action" value="qryTerm"/><c:param name="termid" value="${termid}"/><c:param name="termtype" value="${termtype}"/><c:param name="orgno" value="${orgno}"/><c:param name="orgname" value="${orgname}"/></c:url>
<c:if test="${curPage > 1}"><a href="<c:out value='${p}'/>&amp;curPage=${curPage - 1}">上一页</a></c:if>
<c:if test="${curPage < totalPage}"><a href="<c:out value='${p}'/>&amp;curPage=${curPage + 1}">下一页</a></c:if>
</p>
</body>
</html>
