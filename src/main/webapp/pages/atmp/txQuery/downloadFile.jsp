<%@ page import="java.io.File,java.io.FileInputStream,java.io.OutputStream" %><%
	// streams the export file at path to the browser
	File file = new File((String) request.getAttribute("path"));
	response.reset();
	response.setContentType("text/plain");
	response.setHeader("Content-Disposition", "attachment; filename=\"" + "biztxlog.txt" + "\"");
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