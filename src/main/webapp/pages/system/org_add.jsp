<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>新增机构</title></head><body>
<h3>新增机构</h3>
<form method="post" action="org.do">
<input type="hidden" name="action" value="add"/>
<table>
<tr><td>机构编号</td><td><input type="text" name="orgNo"/></td></tr>
<tr><td>机构名称</td><td><input type="text" name="orgName"/></td></tr>
<tr><td>机构等级</td><td><select name="orgGrade"><option value="1">1 总行</option><option value="2">2 分行</option><option value="3">3 支行</option><option value="4">4 网点</option></select></td></tr>
<tr><td>上级机构</td><td><select name="upper1"><option value="">无</option>
<c:forEach var="o" items="${orgList}"><option value="<c:out value='${o.no}'/>"><c:out value="${o.no}"/> <c:out value="${o.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>联系人</td><td><input type="text" name="linkMan"/></td></tr>
<tr><td>地址</td><td><input type="text" name="address"/></td></tr>
<tr><td>电话</td><td><input type="text" name="telephone"/></td></tr>
<tr><td>手机</td><td><input type="text" name="mobile"/></td></tr>
<tr><td>传真</td><td><input type="text" name="fax"/></td></tr>
<tr><td>邮箱</td><td><input type="text" name="email"/></td></tr>
<tr><td>状态</td><td><select name="status"><option value="1">正常</option><option value="2">锁定</option></select></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="org.do?action=qry">返回查询</a></p>
</body></html>
