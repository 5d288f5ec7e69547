/*
 * Serves monitoring screens with node records and routing-table settings. Node queries and status
 * updates pass straight to the injected NodeTableDAO. getAppCfgInfo parses a routing XML file and
 * collects two chosen attributes from every element with a given tag. It keeps only channel
 * elements of type S when the tag is "channel". The other injected collaborators are only stored
 * and exposed through accessors.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;
import com.dorralor.xconsole.service.atmp.SuperviseService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 监控实现类
 * 
 */
@SuppressWarnings("unchecked")
public class SuperviseServiceImpl implements SuperviseService {

	private NodeTableDAO nodeTableDAO;
	private ConsoleParamBO consoleParamBO;
	private BiztxlogDAO biztxlogDAO;
	private TerminaldefDAO terminaldefDAO;
	private static final Log log = LogFactory.getLog(SuperviseServiceImpl.class);

	/**
	 * 查询全部结点
	 * 
	 * @return 列表（NodeTable）
	 * @throws DataAccessException
	 */
	public List qryNodeList() throws DataAccessException {
		// Unfiltered HQL, so every NodeTable row is loaded.
		return getNodeTableDAO().find("from NodeTable");
	}

	public NodeTable qryNodeById(String nodeid) throws DataAccessException {
		return getNodeTableDAO().findById(nodeid);
	}

	public void modNodeStatus(NodeTable nodeTable)
			throws DataAccessException {
		// Writes the whole entity back, so every field of nodeTable, not only its status, is
		// persisted.
		getNodeTableDAO().update(nodeTable);
	}

	/**
	 * *************************
	 * 分析路由表，找到需要监控的服务名称和端口号
	 * 
	 * @param filePath
	 *            路由表文件路径
	 * @param nodeName
	 *            服务
	 * @param attr1
	 *            端口号名称
	 * @param attr2
	 *            服务名称
	 * @return 服务端口
	 *         *************************
	 */
	public List<String[]> getAppCfgInfo(String filePath, String nodeName, String attr1, String attr2) {
		// 创建一个List，用来保存服务
		List<String[]> appInfoList = new ArrayList<String[]>();
		// 创建一个DocumentBuilderFactory对象
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 不解析外部实体
		try {
			// Turns off external general and parameter entities and external DTD loading, so
			// parsing reads only the given file. An unsupported feature is printed, and setup goes
			// on with the remaining settings.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException pce) {
			System.err.println(pce);
		}
		dbf.setXIncludeAware(false);
		dbf.setExpandEntityReferences(false);
		// 创建一个DocumentBuilder对象
		DocumentBuilder db = null;
		Document doc = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			System.err.println(pce);
		}

		try {
			// 获取这个file的文档对象document
			doc = db.parse(filePath);
			// 从document对象取得所有名称为nodeName的NodeList
			NodeList nodeList = doc.getElementsByTagName(nodeName);
			// Matches elements with this tag at any depth, in document order.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element nodeElement = (Element) nodeList.item(i);
				// The tag name is compared case-insensitively. Only for "channel" is the
				// channelType filter applied, and it also ignores case, so "s" passes.
				if ("channel".equalsIgnoreCase(nodeName)) {
					// 只取类型为S的渠道做监控
					if ("S".equalsIgnoreCase(nodeElement.getAttribute("channelType"))) {
						String[] arr = new String[2];
						// For <channel channelType="S" port="9001" name="POS"/> with attr1 "port"
						// and attr2 "name", this adds {"9001", "POS"}.
						arr[0] = nodeElement.getAttribute(attr1);
						arr[1] = nodeElement.getAttribute(attr2);
						appInfoList.add(arr);
					}
				} else {
					String[] arr = new String[2];
					arr[0] = nodeElement.getAttribute(attr1);
					arr[1] = nodeElement.getAttribute(attr2);
					appInfoList.add(arr);
				}
			}
			// The list is never null; on a parse or I/O error, whatever was collected so far is
			// returned, often nothing.
			return appInfoList;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return appInfoList;
	}

	public NodeTableDAO getNodeTableDAO() {
		return nodeTableDAO;
	}

	public void setNodeTableDAO(NodeTableDAO nodeTableDAO) {
		this.nodeTableDAO = nodeTableDAO;
	}

	public BiztxlogDAO getBiztxlogDAO() {
		return biztxlogDAO;
	}

	public void setBiztxlogDAO(BiztxlogDAO biztxlogDAO) {
		this.biztxlogDAO = biztxlogDAO;
	}

	public ConsoleParamBO getConsoleParamBO() {
		return consoleParamBO;
	}

	public void setConsoleParamBO(ConsoleParamBO consoleParamBO) {
		this.consoleParamBO = consoleParamBO;
	}

	public TerminaldefDAO getTerminaldefDAO() {
		return terminaldefDAO;
	}

	public void setTerminaldefDAO(TerminaldefDAO terminaldefDAO) {
		this.terminaldefDAO = terminaldefDAO;
	}

}
