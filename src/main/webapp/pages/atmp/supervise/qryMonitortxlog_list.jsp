<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head>
<title>交易监控</title>
<script type="text/javascript" src="<c:url value='/dwr/engine.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/util.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/interface/ChatManager.js'/>"></script>
<script type="text/javascript">
function val(id) {
	return document.getElementById(id).value;
}
// a pushed row: 0 termid, 1 serial no, 2 node, 3 channel, 4 message type, 5 card, 6 amount,
// 7 tx type, 8 response code, 9 tx status, 10 time, 11 org no, 12 org name, 13 tx type code,
// 14 tx status code
function wanted(r) {
	if (val('f_termid') != '' && r[0] != val('f_termid')) return false;
	if (val('f_txserialno') != '' && r[1] != val('f_txserialno')) return false;
	if (val('f_primaryaccount') != '' && r[5] != val('f_primaryaccount')) return false;
	if (val('f_txtype') != '0' && r[13] != val('f_txtype')) return false;
	if (val('f_txstatus') != '0' && r[14] != val('f_txstatus')) return false;
	return val('orgnoAll').indexOf('||' + r[11] + '|') >= 0;
}
function writeData(rows) {
	var body = document.getElementById('rows');
	for (var i = 0; i < rows.length; i++) {
		var r = rows[i];
		if (!wanted(r)) continue;
		var tr = body.insertRow(0);
		for (var j = 0; j < 13; j++) {
			if (j == 11) continue;
			tr.insertCell(-1).appendChild(document.createTextNode(r[j] == null ? '' : r[j]));
		}
	}
	document.getElementById('count').innerHTML = body.rows.length;
}
window.onload = function() {
	dwr.engine.setActiveReverseAjax(true);
	ChatManager.createSession();
};
window.onunload = function() {
	ChatManager.destroySession(val('sessionid'));
};
</script>
</head>
<body>
<h3>交易监控 - <c:out value="${orgname}"/></h3>
<form method="post" action="<c:url value='/supervise.do'/>">
<input type="hidden" name="action" value="qryMonitortxlog_list"/>
终端编号 <input type="text" name="termid" value="<c:out value='${termid}'/>"/>
终端流水号 <input type="text" name="txserialno" value="<c:out value='${txserialno}'/>"/>
卡号 <input type="text" name="primaryaccount" value="<c:out value='${primaryaccount}'/>"/>
交易类型 <select name="txtype">
<option value="0">全部</option>
<c:forEach var="t" items="${txtypeList}">
<option value="<c:out value='${t[1]}'/>" <c:if test="${t[1] == txtype}">selected="selected"</c:if>><c:out value="${t[0]}"/></option>
</c:forEach>
</select>
交易状态 <select name="txstatus">
<option value="0">全部</option>
<c:forEach var="s" items="${txstatusList}">
<option value="<c:out value='${s[1]}'/>" <c:if test="${s[1] == txstatus}">selected="selected"</c:if>><c:out value="${s[0]}"/></option>
</c:forEach>
</select>
<input type="submit" value="重新监控"/>
</form>
<input type="hidden" id="f_termid" value="<c:out value='${termid}'/>"/>
<input type="hidden" id="f_txserialno" value="<c:out value='${txserialno}'/>"/>
<input type="hidden" id="f_primaryaccount" value="<c:out value='${primaryaccount}'/>"/>
<input type="hidden" id="f_txtype" value="<c:out value='${txtype}'/>"/>
<input type="hidden" id="f_txstatus" value="<c:out value='${txstatus}'/>"/>
<input type="hidden" id="orgnoAll" value="<c:out value='${orgnoAll}'/>"/>
<input type="hidden" id="sessionid" value=""/>
<input type="hidden" id="orgnameBak" value=""/>
<p>已收到 <span id="count">0</span> 笔</p>
<table border="1">
<thead>
<tr><th>终端编号</th><th>终端流水号</th><th>节点号</th><th>渠道号</th><th>报文类型</th><th>卡号</th><th>交易金额</th>
<th>交易类型</th><th>响应码</th><th>交易状态</th><th>交易时间</th><th>机构</th></tr>
</thead>
<tbody id="rows"></tbody>
</table>
</body>
</html>
