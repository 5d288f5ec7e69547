<%@ page import="java.io.File,java.io.FileInputStream,java.io.OutputStream,java.net.URLEncoder" %><%
	// streams the file at downPath to the browser under the name fileName
	File file = new File((String) request.getAttribute("downPath"));
	String name = URLEncoder.encode((String) request.getAttribute("fileName"), "UTF-8").replace("+", "%20");
	response.reset();
	response.setContentType("application/vnd.ms-excel");
	response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
	response.setContentLength((int) file.length());
	FileInputStream in = new FileInputStream(file);
	OutputStream os = response.getOutputStream();
	try {
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			os.write(buf, 0, n);
		}
		os.flush();
	} finally {
		in.close();
	}
	out.clear();
	out = pageContext.pushBody();
%>