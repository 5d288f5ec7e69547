<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head>
<title>系统信息</title>
<script type="text/javascript" src="<c:url value='/dwr/engine.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/util.js'/>"></script>
<script type="text/javascript" src="<c:url value='/dwr/interface/SysInfoService.js'/>"></script>
<script type="text/javascript">
function pct(d) {
	return (d * 100).toFixed(1) + '%';
}
function row(table, cells) {
	var tr = document.getElementById(table).insertRow(-1);
	for (var i = 0; i < cells.length; i++) {
		tr.insertCell(-1).appendChild(document.createTextNode(cells[i]));
	}
}
function clear(table) {
	var t = document.getElementById(table);
	while (t.rows.length > 1) t.deleteRow(1);
}
function cpuRow(name, c) {
	row('cpu', [name, pct(c.user), pct(c.sys), pct(c.wait), pct(c.nice), pct(c.idle), pct(c.combined)]);
}
function load() {
	SysInfoService.qryCpuInfo(function(c) {
		clear('cpu');
		if (c == -1) { row('cpu', ['-1']); return; }
		cpuRow('全部', c);
		SysInfoService.qryCpuInfoAll(function(all) {
			if (all == -1) return;
			for (var i = 0; i < all.length; i++) cpuRow('CPU ' + i, all[i]);
		});
	});
	SysInfoService.qryMemInfo(function(m) {
		clear('mem');
		if (m == -1) { row('mem', ['-1']); return; }
		row('mem', [Math.round(m.total / 1024) + 'K', Math.round(m.used / 1024) + 'K', Math.round(m.free / 1024) + 'K',
			m.usedPercent.toFixed(1) + '%']);
	});
	SysInfoService.qryDirInfo(function(list) {
		clear('dir');
		if (list == -1) { row('dir', ['-1']); return; }
		for (var i = 0; i < list.length; i++) {
			var u = list[i][1];
			row('dir', [list[i][0], u.total + 'K', u.used + 'K', u.avail + 'K', (u.usePercent * 100).toFixed(1) + '%']);
		}
	});
}
window.onload = load;
</script>
</head>
<body>
<h3>CPU</h3>
<table border="1" id="cpu">
<tr><th></th><th>用户</th><th>系统</th><th>等待</th><th>Nice</th><th>空闲</th><th>合计</th></tr>
</table>
<h3>内存</h3>
<table border="1" id="mem">
<tr><th>总量</th><th>已用</th><th>空闲</th><th>使用率</th></tr>
</table>
<h3>磁盘</h3>
<table border="1" id="dir">
<tr><th>目录</th><th>总量</th><th>已用</th><th>可用</th><th>使用率</th></tr>
</table>
<p><button type="button" onclick="load()">刷新</button></p>
</body>
</html>
