/*
 * Serves the log-configuration screens. It reads node, logger-config and log-level rows through
 * three injected DAOs, and it pages and filters logger configs with HQL built from request
 * strings. It also updates one config and checks that a log file name is not already used by
 * another logger. Finally it asks a running node over JMX to reload its log settings. The DAO
 * setters must run before any query method, and the JMX path shares no state with the database
 * path.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTable;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.service.atmp.LogCfgService;
import com.dorralor.zjfz.mx4j.BEPServerMBean;
import com.dorralor.zjfz.mx4j.FEPServerMBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogCfgServiceImpl implements LogCfgService {

	private NodeTableDAO nodeTableDAO;
	private LogCfgTableDAO logCfgTableDAO;
	private LogLevelTableDAO logLevelTableDAO;
	private Log log = LogFactory.getLog(LogCfgServiceImpl.class);

	public NodeTableDAO getNodeTableDAO() {
		return nodeTableDAO;
	}

	public void setNodeTableDAO(NodeTableDAO nodeTableDAO) {
		this.nodeTableDAO = nodeTableDAO;
	}

	public LogCfgTableDAO getLogCfgTableDAO() {
		return logCfgTableDAO;
	}

	public void setLogCfgTableDAO(LogCfgTableDAO logCfgTableDAO) {
		this.logCfgTableDAO = logCfgTableDAO;
	}
	
	public LogLevelTableDAO getLogLevelTableDAO() {
		return logLevelTableDAO;
	}

	public void setLogLevelTableDAO(LogLevelTableDAO logLevelTableDAO) {
		this.logLevelTableDAO = logLevelTableDAO;
	}


	/**
	 * Each row of this HQL projection is an array holding a node's id and then its name.
	 */
	public List<Object> GetAllNodenoList(){
		String HQL = "select l.id, l.name from NodeTable l";
		List<Object> nodenoList = getNodeTableDAO().find(HQL);
		return nodenoList;
	}


	/**
	 * Runs the same id/name projection as GetAllNodenoList; only the declared element type of the
	 * returned list differs.
	 */
	public List<String> GetAllNodenoList1(){
		String HQL = "select l.id,l.name from NodeTable l";
		List<String> nodenoList = getNodeTableDAO().find(HQL);
		return nodenoList;
	}


	/**
	 * The logger name is always matched as a substring, while each other filter is added only when
	 * its string is non-empty, so an empty string means no filter for that field.
	 */
	public Map<String, Object> qryLog(String nodeNo,String logName, String reqLogLevel,
			String order, String curPage) {
		String hql = "from LogCfgTable r where r.logger like :logName";
		Map<String, Object> param = new HashMap<String, Object>();
		// Wrapping the name in % makes this a contains test, e.g. logName "db" matches
		// "app.db.pool".
		param.put("logName", "%" + logName + "%");

		if (!"".equals(nodeNo)){
			hql += " and r.nodeTable.id =:nodeNo";
			param.put("nodeNo", nodeNo);
		}
		
		if (!"".equals(reqLogLevel)) {
			// The level is bound as an Integer, so a non-empty reqLogLevel must be numeric or
			// parseInt throws NumberFormatException.
			hql += " and r.logLevelTable.id = :level";
				param.put("level", Integer.parseInt(reqLogLevel));
			}
		
		// 排序字段直接拼入HQL，只接受属性路径形式
		if ("".equals(order) || (order != null && !order.matches("[\\w.]+")))
			order = "logLevelTable.id";
		// The order value is concatenated, not bound, so only a dotted property path such as
		// "logger" gets through; "logger desc" contains a space, fails the pattern and falls back
		// to logLevelTable.id, as an empty string does.
		hql += " order by r." + order;
		log.debug(hql);
		
		// The page defaults to 1 when curPage is empty; any other non-numeric value throws
		// NumberFormatException.
		Integer page = 1;
		if (!"".equals(curPage))
			page = Integer.parseInt(curPage);
		Map<String, Object> map = getLogCfgTableDAO().findByPage(hql,param,page,null);
		return map;
	}

	
	public LogCfgTable GetLogCfgTableById(String no) {
		LogCfgTable logCfgTable = getLogCfgTableDAO().findById(no);
		return logCfgTable;
	}


	public List<LogLevelTable> GetAllLogLevelTable(){
		String HQL = "from LogLevelTable";
		List<LogLevelTable> logLevelTableList = getLogLevelTableDAO().find(HQL);
		return logLevelTableList;
	}


	/**
	 * 更新日志配置
	 */
	public void updateLog(LogCfgTable logCfgTable) {
		getLogCfgTableDAO().update(logCfgTable);
	}
	
	/**
	 * 得到所有 loggerNo
	 */
	public List<String> getAllLoggerNo(){
		String HQL = "select id from NodeTable";
		List<String> list = getNodeTableDAO().find(HQL);
		return list;
	}

	/**
	 * 检查日志文件名是否未被其他logger使用
	 * 
	 * @param logger
	 * @param fileName
	 * @return 未被使用返回true
	 */
	public boolean checkUnique(String logger,String fileName){
		
		// Counts the configs that use fileName under a different logger, so the row being edited
		// does not count against itself.
		String hql = "select count(*) from LogCfgTable l where l.fileName = ? and l.logger <> ?";
		Object[] param = {fileName,logger};
		List<Object> result = getLogCfgTableDAO().find(hql, param);
		// A count of 0 gives true; a positive count, or a null or empty result list, gives false.
		if(result != null && result.size()>=1){
			Long l = (Long) result.get(0);
			if(l.longValue()==0){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	public int resetLogCfg(LogCfgTable logCfgTable,String node) {
		JMXConnector connector = null;
		try {

			String[] nodeInfos = node.split("\\|");
			String serverProtocol = "rmi";
			String id = nodeInfos[0];
			int namingPort = Integer.parseInt(nodeInfos[1]);
			String serverHost = nodeInfos[2];
			String namingHost = nodeInfos[2];
			String nodeType = nodeInfos[3];
			String jndiPath = "/jmx";
			JMXServiceURL url = new JMXServiceURL("service:jmx:"
					+ serverProtocol + "://" + serverHost + "/jndi/" + "rmi://"
					+ namingHost + ":" + namingPort + jndiPath);
			
			connector = JMXConnectorFactory.connect(url);
			MBeanServerConnection connection = connector.getMBeanServerConnection();
			ObjectName dynMBeanName = null;
			// Type S calls resetLog through a FEPServer proxy and C through a BEPServer1 proxy,
			// while E invokes it by name; any other type connects, calls nothing and still returns
			// 0.
			if (nodeType.equals("S")) {
				dynMBeanName = new ObjectName("FEP:name=FEPServer");
				FEPServerMBean fepMBean = MBeanServerInvocationHandler.newProxyInstance(
						connection, dynMBeanName, FEPServerMBean.class, true);
				
				fepMBean.resetLog();
			} else if (nodeType.equals("C")) {
				dynMBeanName = new ObjectName("BEP:name=BEPServer1");
				BEPServerMBean bepMBean = MBeanServerInvocationHandler.newProxyInstance(
						connection, dynMBeanName, BEPServerMBean.class, true);
				
				bepMBean.resetLog();

			} else if (nodeType.equals("E")) {
				dynMBeanName = new ObjectName("TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl");
				// The SystemCtrl MBean is created on the remote server when it is not yet
				// registered, so the invoke below has a target.
				if(!connection.isRegistered(dynMBeanName)) {
					connection.createMBean("com.dorralor.zjfz.manage.SystemCtrl",
							dynMBeanName, null, null);
				}
				connection.invoke(dynMBeanName, "resetLog", null, null);
			}

			return 0;
		} catch (Exception e) {

			// Any failure ends here and returns -1, whether it is a short node string, a
			// non-numeric port, a refused connection or a missing MBean.
			log.error("重载日志配置失败！");
			return -1;
		} finally {
			// The connector is closed on both the success and the failure path; it stays null when
			// connect itself failed, hence the check.
			try {
				if (connector != null)
					connector.close();
			} catch (IOException e) {
				// the reset's result stands
			}
		}

	}
}
