<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head>
<title>引擎监控</title>
<script type="text/javascript" src="<c:url value='/dwr/engine.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/util.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/interface/TXEClient.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/interface/TermConnClient.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/interface/PoolInfoClient.js'/>"></script>
<script type="text/javascript">
function text(id, s) {
	document.getElementById(id).innerHTML = '';
	document.getElementById(id).appendChild(document.createTextNode(s == null ? '' : s));
}
function load() {
	TXEClient.monitor4Job(function(m) {
		var t = document.getElementById('txList');
		while (t.rows.length > 1) t.deleteRow(1);
		if (m == '-1') { text('pool', '-1'); return; }
		text('pool', '当前线程 ' + m.currentThreadNum + '，活动线程 ' + m.activeThreadNum + '，最大 ' + m.maxThreadNum
			+ '，最小 ' + m.minThreadNum + '，等待任务 ' + m.waitTask + '，队列容量 ' + m.capacity + '，时间 ' + m.currentTime);
		for (var i = 0; i < m.txList.length; i++) {
			var x = m.txList[i];
			var tr = t.insertRow(-1);
			var cells = [x.serialNo, x.channel, x.txCode, x.startTime, x.timeoutConf, x.elapse];
			for (var j = 0; j < cells.length; j++) tr.insertCell(-1).appendChild(document.createTextNode(cells[j]));
			var b = document.createElement('button');
			b.type = 'button';
			b.appendChild(document.createTextNode('移除'));
			b.onclick = (function(serialNo) {
				return function() {
					TXEClient.removeTimeOutTx(serialNo, function(ret) { text('result', ret); load(); });
				};
			})(x.serialNo);
			tr.insertCell(-1).appendChild(b);
		}
	});
}
function reloadChannel() {
	TXEClient.reLoadChannel(document.getElementById('channelId').value, function(ret) { text('result', ret); });
}
function termConn() {
	TermConnClient.getTermConn(function(list) {
		if (typeof list == 'string') { text('term', list); return; }
		TermConnClient.qryTermByIPList(list, function(s) {
			var parts = s.split('\n');
			text('term', 'IP: ' + list.join(', ') + '；已连接终端: ' + parts[0] + '；未连接终端: ' + (parts.length > 1 ? parts[1] : ''));
		});
	});
}
function poolInfo() {
	PoolInfoClient.getConnectionPoolInfo(function(p) {
		text('bepPool', typeof p == 'object' ? '连接数 ' + p.size + '，使用中 ' + p.active + '，空闲 ' + p.idle : p);
	});
}
window.onload = function() { load(); termConn(); poolInfo(); };
</script>
</head>
<body>
<h3>引擎线程池</h3>
<p id="pool"></p>
<h3>运行中的交易</h3>
<table border="1" id="txList">
<tr><th>流水号</th><th>渠道</th><th>交易码</th><th>开始时间</th><th>超时配置</th><th>已执行</th><th></th></tr>
</table>
<p><button type="button" onclick="load()">刷新</button></p>
<h3>重新加载渠道</h3>
<p>渠道号 <input type="text" id="channelId"/> <button type="button" onclick="reloadChannel()">重新加载</button></p>
<p>结果: <span id="result"></span></p>
<h3>终端连接</h3>
<p id="term"></p>
<p><button type="button" onclick="termConn()">刷新</button></p>
<h3>后台连接池</h3>
<p id="bepPool"></p>
<p><button type="button" onclick="poolInfo()">刷新</button></p>
</body>
</html>
