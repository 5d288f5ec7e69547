package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTable;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;

import java.util.List;
import java.util.Map;

/**
 * Log configuration per node. Its node, log config and log level DAOs are injected through the
 * setters below.
 */
public interface LogCfgService {

	NodeTableDAO getNodeTableDAO();

	void setNodeTableDAO(NodeTableDAO nodeTableDAO);

	LogCfgTableDAO getLogCfgTableDAO();

	void setLogCfgTableDAO(LogCfgTableDAO logCfgTableDAO);

	LogLevelTableDAO getLogLevelTableDAO();

	void setLogLevelTableDAO(LogLevelTableDAO logLevelTableDAO);

	/**
	 * Each element is an Object[] row of a node's id and name; the two forms differ only in the
	 * element type they declare.
	 */
	List<Object> GetAllNodenoList();
	List<String> GetAllNodenoList1();	
	Map<String, Object> qryLog(String nodeNo, String logName, String reqLogLevel,
			String order, String curPage);
	LogCfgTable GetLogCfgTableById(String id);
	List<LogLevelTable> GetAllLogLevelTable();
	void updateLog(LogCfgTable lt);
	/**
	 * True when no logger other than this one writes to the log file fileName.
	 */
	boolean checkUnique(String logger,String fileName);
	/**
	 * 日志恢复默认配置
	 * @param lt
	 * @param node
	 * @return
	 */
	int resetLogCfg(LogCfgTable lt,String node);

}
