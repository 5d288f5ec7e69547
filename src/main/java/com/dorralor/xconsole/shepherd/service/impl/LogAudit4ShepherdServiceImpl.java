/*
 * Backs the log-audit screens by turning request maps into response maps. Each query method reads
 * its string parameters with Tool.parseString and calls LogAuditService or RoleService. It returns
 * a map whose "rtnCode" is Retcode.SUCESS with the results, or Retcode.FAIL with "page" set to
 * "info" and a localized message. xmlElements rewrites an audit XML document, renaming elements
 * whose names appear in a number-to-name table loaded from the log audit service, including a
 * second XML document stored as text inside its params element. The query methods reach both
 * services through the getters, so the setters must have run first.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.basicdao.SysName;
import com.dorralor.xconsole.service.system.LogAuditService;
import com.dorralor.xconsole.service.system.RoleService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.LogAudit4ShepherdService;
import com.dorralor.xconsole.vo.LogAudit_local;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.VisitorSupport;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LogAudit4ShepherdServiceImpl implements LogAudit4ShepherdService {

	private static Log log = LogFactory
			.getLog(LogAudit4ShepherdServiceImpl.class);

	/**
	 * Captures the quoted value after encoding=, with optional spaces around the equals sign, so
	 * encoding = 'X' yields X.
	 */
	private static final Pattern ENCODING_PATTERN = Pattern
			.compile("encoding\\s*=\\s*[\"']([^\"']*)[\"']");

	private LogAuditService logAuditService;

	private RoleService roleService;

	public LogAuditService getLogAuditService() {
		return logAuditService;
	}

	public void setLogAuditService(LogAuditService logAuditService) {
		this.logAuditService = logAuditService;
	}

	public RoleService getRoleService() {
		return roleService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

	public Map<String, Object> qry(Map<String, Object> qryHm) {

		// Both result maps are built before the try so that any exception inside it can still
		// answer with the FAIL map and the dataErr message.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		// Locale handling sits outside the try, so a null request map or a failure while building
		// Resource reaches the caller as an exception rather than as the error map.
		String locale = Tool.parseString(qryHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.debug("进入查询日志信息页面---------------------------->");

			List userList = getLogAuditService().qryAllUser();
			List moduleList = getLogAuditService().qryModule();
			// The flag is echoed back unchanged for the page to use.
			String flag = Tool.parseString(qryHm.get("flag"));
			sucHashMap.put("userList", userList);
			sucHashMap.put("flag", flag);
			sucHashMap.put("moduleList", moduleList);
			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/**
	 * 分页查询日志列表
	 **/
	public Map<String, Object> qry_LogList(Map<String, Object> qry_LogListHm) {

		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(qry_LogListHm.get("locale"));
		Resource resource = new Resource(locale);
		try {

			String upper1 = Tool.parseString(qry_LogListHm.get("upper1"));
			String userId = Tool.parseString(qry_LogListHm.get("userId"));
			String module = Tool.parseString(qry_LogListHm.get("module"));
			String operate = Tool.parseString(qry_LogListHm.get("operate"));
			String startDate = Tool.parseString(qry_LogListHm.get("startDate"));
			String endDate = Tool.parseString(qry_LogListHm.get("endDate"));
			String orgNo = Tool.parseString(qry_LogListHm.get("orgNo"));
			String userId1 = Tool.parseString(qry_LogListHm.get("userId1"));
			String curPage = Tool.parseString(qry_LogListHm.get("curPage"));
			log.info("upper1=[" + upper1 + "] userId=[" + userId + "] userId1=["
					 + userId1 + "] module=[" +  module
					+ "] operate =[" + operate + "] startDate=[" + startDate
					+ "] endDate=[" + endDate + "] " + "orgNo=[" + orgNo
					+ "] " + " ");

			Map<String, Object> map = getLogAuditService().qry_LogAuditMap(upper1,
					userId, module,
					operate, startDate, endDate, curPage);
			// A null result is reported with the generic qryErr message, while a map carrying
			// "err" passes that message through as it stands.
			if (null == map) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource
						.srcStr("atmp.prompt.qryErr"));
				return errHashMap;
			} else if (null != map.get("err")) {
				errHashMap.put("page", "info");
				errHashMap.put("message", map.get("err"));
				return errHashMap;
			}

			sucHashMap.put("upper1", upper1);
			sucHashMap.put("userId", userId);
			sucHashMap.put("module", module);
			sucHashMap.put("operate", operate);
			sucHashMap.put("startDate", startDate);
			sucHashMap.put("endDate", endDate);
			// curPage must be a decimal integer; an empty or non-numeric value throws
			// NumberFormatException here, after the query has run, and the catch below turns it
			// into the dataErr reply.
			sucHashMap.put("curPage", Integer.parseInt(curPage));
			sucHashMap.put("totalPage", map.get("totalPage"));
			sucHashMap.put("logAuditList", map.get("result"));
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/**
	 * 根据excel导出查询列表
	 **/
	public Map<String, Object> excel_LogList(Map<String, Object> excel_LogListHm) {

		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(excel_LogListHm.get("locale"));
		Resource resource = new Resource(locale);
		try {

			String upper1 = Tool.parseString(excel_LogListHm.get("upper1"));
			String userId = Tool.parseString(excel_LogListHm.get("userId"));
			String module = Tool.parseString(excel_LogListHm.get("module"));
			String operate = Tool.parseString(excel_LogListHm.get("operate"));
			String startDate = Tool.parseString(excel_LogListHm.get("startDate"));
			String endDate = Tool.parseString(excel_LogListHm.get("endDate"));

			log.info("upper1=[" + upper1 + "] userId=[" + userId
					+ "] module=[" + module + "] operate =[" + operate
					+ "] startDate=[" + startDate + "] endDate=[" + endDate
					+ "]");

			List logAuditList = null;

			// Unlike qry_LogAuditMap, this call takes no page number and its result is not
			// checked, so a null list is returned as it stands under "logAuditList".
			logAuditList = getLogAuditService().qry_LogAuditList(upper1,
					userId, module, operate, startDate, endDate);
			
			sucHashMap.put("logAuditList", logAuditList);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/* 日志详情 */
	public Map<String, Object> qry_Detail(Map<String, Object> qry_DetailHm) {

		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);

		String locale = Tool.parseString(qry_DetailHm.get("locale"));
		Resource resource = new Resource(locale);
		try {

			String userId = Tool.parseString(qry_DetailHm.get("userId"));
			String date = Tool.parseString(qry_DetailHm.get("date"));

			// A detail record is looked up by user and date; the full menu and button lists are
			// returned beside it.
			LogAudit_local aLogAudit_local = getLogAuditService().qryLogAudit(
					userId, date);

			List menus = getRoleService().qryMenu();

			List buttons = getRoleService().qryButton();

			sucHashMap.put("aLogAudit_local", aLogAudit_local);
			sucHashMap.put("menus", menus);
			sucHashMap.put("buttons", buttons);

			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource
					.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	public String xmlElements(String xml) throws DocumentException {
		System.out.println("XML解析开始------------->");
		// Builds the rename table keyed by SysName number; if two entries share a number, the
		// later one in the list wins because HashMap.put overwrites.
		List nameList = getLogAuditService().qryName();
		SysName aSysName = null;
		HashMap nameMap = new HashMap();
		for (int i = 0; i < nameList.size(); i++) {
			aSysName = (SysName) nameList.get(i);
			nameMap.put(aSysName.getNo(), aSysName.getName());
		}

		Document doc = parseText(xml);
		MyVisitor myVisitor = new MyVisitor();
		myVisitor.nameMap = nameMap;
		Element root = doc.getRootElement();
		// The audit child is looked up by its full class-style element name; when it is absent,
		// only the outer document is renamed.
		Element audit = root.element("com.dorralor.xconsole.vo.Audit");
		Element params = null;
		Document paramsDoc = null;
		if (audit != null) {
			log.debug("操作审核参数1=[" + audit.asXML() + "]");
			params = audit.element("params");
			
			if(params != null) {
				log.debug("操作审核参数2=[" + params.getText() + "]");
				// params holds a whole XML document as text, which the outer visit cannot reach,
				// so that text is parsed and visited on its own.
				paramsDoc = parseText(params.getText());
				paramsDoc.accept(myVisitor);
				log.debug("操作审核参数3=[" + paramsDoc.asXML() + "]");
				
			}
			
			
		}

		// The outer visit only renames elements, so the params reference kept above stays valid
		// for the text replacement below.
		doc.accept(myVisitor);
		
		if(params != null) {
			// This must follow the visit of paramsDoc so the renamed form is written back. The
			// replace only strips a declaration written exactly with UTF-8 in double quotes; any
			// other form stays inside the text.
			params.setText(paramsDoc.asXML().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "") + "\r\n");
		}

		System.out.println("XML解析结束------------->");
		// The matching declaration is replaced with a carriage return rather than removed.
		return doc.asXML().replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"\r");
	}

	// 与 DocumentHelper.parseText 相同的解析，但拒绝 DOCTYPE 声明，防止外部实体注入
	private static Document parseText(String text) throws DocumentException {
		// Feature setup has to precede read; a reader that rejects a feature raises SAXException,
		// which is rethrown as DocumentException so callers handle a single exception type.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		// The text is read through a StringReader, so the declared encoding plays no part in
		// decoding and is recovered separately below.
		Document document = reader.read(new InputSource(new StringReader(text)));
		String encoding = null;
		String trimmed = text.trim();
		// Only text before the first "?>" is searched, so an encoding attribute elsewhere in the
		// body is ignored; without a declaration, the encoding stays null.
		if (trimmed.startsWith("<?xml")) {
			int end = trimmed.indexOf("?>");
			Matcher matcher = ENCODING_PATTERN.matcher(end >= 0 ? trimmed.substring(0, end) : trimmed);
			if (matcher.find()) {
				encoding = matcher.group(1);
			}
		}
		if (document != null) {
			// Records the declared encoding, or null, on the document.
			document.setXMLEncoding(encoding);
		}
		return document;
	}

	// 内部类
	private static class MyVisitor extends VisitorSupport {
		/**
		 * Assigned directly by xmlElements before accept; if it were left null, visit(Element)
		 * would throw NullPointerException.
		 */
		private HashMap nameMap;

		/**
		 * Attributes are only printed to standard output and are never changed.
		 */
		public void visit(Attribute node) {
			System.out.println("Attribute: " + node.getName() + "="
					+ node.getValue());
		}

		/**
		 * An element whose name is a key in nameMap takes the mapped name, so with a key K mapped
		 * to N, <K> becomes <N>; elements whose names are not keys keep their names.
		 */
		public void visit(Element node) {
			if (nameMap.containsKey(node.getName())) {
				node.setName((String) nameMap.get(node.getName()));
			}
		}
	}
}
