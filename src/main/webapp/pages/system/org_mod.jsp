<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>修改机构</title></head><body>
<h3>修改机构</h3>
<form method="post" action="org.do">
<input type="hidden" name="action" value="mod"/>
<input type="hidden" name="orgNo" value="<c:out value='${org.no}'/>"/>
<input type="hidden" name="upper1Old" value="<c:out value='${org.superOrg.no}'/>"/>
<input type="hidden" name="orgNameOld" value="<c:out value='${org.name}'/>"/>
<table>
<tr><td>机构编号</td><td><c:out value="${org.no}"/></td></tr>
<tr><td>机构名称</td><td><input type="text" name="orgName" value="<c:out value='${org.name}'/>"/></td></tr>
<tr><td>机构等级</td><td><select name="orgGrade">
<option value="1" <c:if test="${org.orgGrade.no == 1}">selected</c:if>>1 总行</option>
<option value="2" <c:if test="${org.orgGrade.no == 2}">selected</c:if>>2 分行</option>
<option value="3" <c:if test="${org.orgGrade.no == 3}">selected</c:if>>3 支行</option>
<option value="4" <c:if test="${org.orgGrade.no == 4}">selected</c:if>>4 网点</option>
</select></td></tr>
<tr><td>上级机构</td><td><select name="upper1"><option value="">无</option>
<c:forEach var="o" items="${orgList}"><option value="<c:out value='${o.no}'/>" <c:if test="${o.no == org.superOrg.no}">selected</c:if>><c:out value="${o.no}"/> <c:out value="${o.name}"/></option></c:forEach>
</select></td></tr>
<tr><td>联系人</td><td><input type="text" name="linkMan" value="<c:out value='${org.linkMan}'/>"/></td></tr>
<tr><td>地址</td><td><input type="text" name="address" value="<c:out value='${org.address}'/>"/></td></tr>
<tr><td>电话</td><td><input type="text" name="telephone" value="<c:out value='${org.telephone}'/>"/></td></tr>
<tr><td>手机</td><td><input type="text" name="mobile" value="<c:out value='${org.mobile}'/>"/></td></tr>
<tr><td>传真</td><td><input type="text" name="fax" value="<c:out value='${org.fax}'/>"/></td></tr>
<tr><td>邮箱</td><td><input type="text" name="email" value="<c:out value='${org.email}'/>"/></td></tr>
<tr><td>状态</td><td><select name="status"><option value="1" <c:if test="${org.status == 1}">selected</c:if>>正常</option><option value="2" <c:if test="${org.status == 2}">selected</c:if>>锁定</option></select></td></tr>
</table>
<input type="submit" value="保存"/>
</form>
<p><a href="org.do?action=qry">返回查询</a></p>
</body></html>
