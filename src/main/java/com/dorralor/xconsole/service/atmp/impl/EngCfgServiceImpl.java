/*
 * Handles engine configuration together with its node record, and adds a default logging
 * configuration when a node is created. Create, update and delete each act on the engine entity
 * and the node entity carried by one EngNodeVo, through separate DAOs that are set via setters.
 * Deleting removes log configurations that point at the node before the node itself. Queries
 * return single records by id, a paged join of engines and nodes, or every node's management port.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.EngCfgTable;
import com.dorralor.xconsole.dao.atmp.EngCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTable;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.service.atmp.EngCfgService;
import com.dorralor.xconsole.vo.atmp.EngNodeVo;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;

public class EngCfgServiceImpl implements EngCfgService {
	
	private EngCfgTableDAO engCfgTableDAO;
	private NodeTableDAO nodeTableDAO;
	private LogCfgTableDAO logCfgTableDAO;
	private LogLevelTableDAO logLevelTableDAO;
	private static final Logger log = Logger.getLogger(EngCfgServiceImpl.class);

	public EngCfgTableDAO getEngCfgTableDAO() {
		return engCfgTableDAO;
	}

	public void setEngCfgTableDAO(EngCfgTableDAO engCfgTableDAO) {
		this.engCfgTableDAO = engCfgTableDAO;
	}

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

	// 根据ID查询engCfg表中的相关数据
	public EngCfgTable getEngCfgTableById(String nodeno) {
		EngCfgTable engCfgTable = getEngCfgTableDAO().findById(nodeno);
		return engCfgTable;
	}

	// 根据ID查询node表中的相关数据
	public NodeTable getNodeTableById(String id) {
		NodeTable nodeTable =  getNodeTableDAO().findById(id);
		return nodeTable;
	}
	
	/**
	 * Saves both entities, then reloads the node by nodeNo and makes a log configuration only when
	 * none references that node yet, so calling this again for the same node adds no duplicate.
	 * The logger name is the node id, logMode is 1, stdoutFlag is 0, and the log level is the
	 * record with id 7. The return value is always the string "log".
	 */
	public String addEngAndNode(EngNodeVo engNodeVo,String nodeNo){	
		getEngCfgTableDAO().save(engNodeVo.getEngCfgTable());
		getNodeTableDAO().save(engNodeVo.getNodeTable());
		NodeTable nodeTable =  getNodeTableById(nodeNo);
		List<LogCfgTable> logCfgTableList = getLogCfgTableDAO().findByProperty("nodeTable", nodeTable);
		if (logCfgTableList.isEmpty())	
		{
			LogCfgTable logCfgTable = new LogCfgTable();
			logCfgTable.setNodeTable(nodeTable);
			logCfgTable.setLogger(engNodeVo.getNodeTable().getId());
			logCfgTable.setLogMode(1);
			logCfgTable.setStdoutFlag(0);			
			LogLevelTable logLevelTable = getLogLevelTableDAO().findById(7);
			logCfgTable.setLogLevelTable(logLevelTable);
			getLogCfgTableDAO().save(logCfgTable);
		}
		return "log";
	}
	
	public void updateEngAndNode(EngNodeVo engNodeVo) {
		getEngCfgTableDAO().update(engNodeVo.getEngCfgTable());
		getNodeTableDAO().update(engNodeVo.getNodeTable());
	}
	
	/**
	 * Log configurations that reference the node through their nodeTable property are deleted
	 * first, before the node row they point to is removed.
	 */
	public void delEngAndNode(EngNodeVo engNodeVo) {
		getEngCfgTableDAO().delete(engNodeVo.getEngCfgTable());
		List<LogCfgTable> logCfgTableList = getLogCfgTableDAO().findByProperty("nodeTable", engNodeVo.getNodeTable());
		for (LogCfgTable logCfgTable : logCfgTableList)
		{
			getLogCfgTableDAO().delete(logCfgTable);
		}
		getNodeTableDAO().delete(engNodeVo.getNodeTable());
	}
	
	/**
	 * curPage defaults to 1 when null or empty; a non-numeric value throws NumberFormatException
	 * from parseInt. The result of findByPage is cast to HashMap, so the DAO must return that
	 * type.
	 */
	public HashMap qryEng(String orgNo,String curPage,String totalRow){
		String HQL = "from EngCfgTable e, NodeTable n where e.nodeTable.id = n.id";
		Integer icurPage;
		if(curPage!= null && !"".equals(curPage)){
			icurPage = Integer.parseInt(curPage);
		}else{
			icurPage = 1;
		}
		HashMap map = (HashMap) getEngCfgTableDAO().findByPage(HQL, null, icurPage, null);
		return map;
		
	}
	
	public List qryManagerPortList() throws DataAccessException {
		// 查询所有管理端口
		return getNodeTableDAO().find("select managerPort from NodeTable");
	}
	
}
