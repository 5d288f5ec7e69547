/*
 * Maintains communication configuration records together with their node records and per-node log
 * configuration, through four injected DAOs. Adding saves the comm record and the node, then
 * creates a default log configuration only if the node has none. Deleting removes the comm record,
 * then the node's log rows, then the node. The paged query joins comm records to nodes by node id,
 * optionally narrowed to one node, and each DAO must be set through its setter before the calls
 * that use it.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.CommCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTable;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.service.atmp.CommCfgService;
import com.dorralor.xconsole.vo.atmp.CommNodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * 
 * 通讯节点service接口的实现类
 *
 */
public class CommCfgServiceImpl implements CommCfgService {

	private CommCfgTableDAO commCfgTableDAO; //通讯表
	private NodeTableDAO nodeTableDAO; //节点表
	private LogCfgTableDAO logCfgTableDAO; //日志配置表
	private LogLevelTableDAO logLevelTableDAO; //日志级别表
	
	private static final Log log = LogFactory.getLog(CommCfgServiceImpl.class);
	
	/**
	 * @return the commCfgTableDAO
	 */
	public CommCfgTableDAO getCommCfgTableDAO() {
		return commCfgTableDAO;
	}


	/**
	 * @param commCfgTableDAO the commCfgTableDAO to set
	 */
	public void setCommCfgTableDAO(CommCfgTableDAO commCfgTableDAO) {
		this.commCfgTableDAO = commCfgTableDAO;
	}
	
	
	/**
	 * @return the nodeTableDAO
	 */
	public NodeTableDAO getNodeTableDAO() {
		return nodeTableDAO;
	}


	/**
	 * @param nodeTableDAO the nodeTableDAO to set
	 */
	public void setNodeTableDAO(NodeTableDAO nodeTableDAO) {
		this.nodeTableDAO = nodeTableDAO;
	}


	/**
	 * @return the logCfgTableDAO
	 */
	public LogCfgTableDAO getLogCfgTableDAO() {
		return logCfgTableDAO;
	}


	/**
	 * @param logCfgTableDAO the logCfgTableDAO to set
	 */
	public void setLogCfgTableDAO(LogCfgTableDAO logCfgTableDAO) {
		this.logCfgTableDAO = logCfgTableDAO;
	}
	

	/**
	 * @return the logLevelTableDAO
	 */
	public LogLevelTableDAO getLogLevelTableDAO() {
		return logLevelTableDAO;
	}


	/**
	 * @param logLevelTableDAO the logLevelTableDAO to set
	 */
	public void setLogLevelTableDAO(LogLevelTableDAO logLevelTableDAO) {
		this.logLevelTableDAO = logLevelTableDAO;
	}	
	
	
	/**
	 * 根据编号查询单条通讯记录
	 */
	public CommCfgTable getCommCfgTableByNo(String nodeNo) {
		CommCfgTable commCfgTable = getCommCfgTableDAO().findById(nodeNo);
		return commCfgTable;
	}

	/**
	 * 查询最大的节点编号
	 */
	public int getMaxNo() {
		// The cast makes max numeric, so "9" and "10" give 10 rather than the lexical "9". On an
		// empty table max yields null, and unboxing it into the int return throws
		// NullPointerException.
		String HQL = "select max(cast(t.nodeNo as integer)) from CommCfgTable t";
		List<Integer> nodeNoList = getCommCfgTableDAO().find(HQL);
		
		return nodeNoList.get(0);
	}

	/**
	 * 根据节点id查询通讯表
	 */
	public List<CommCfgTable> getCommCfgTableById(String nodeId) {
		// The node entity is loaded first because comm records reference the NodeTable object
		// rather than the id string.
		NodeTable nodeTable = getNodeTableById(nodeId);
		List<CommCfgTable> commCfgTableList = getCommCfgTableDAO().findByProperty("nodeTable", nodeTable);
		return commCfgTableList;
	}
	
	/**
	 * 根据nodeTable的id查询节点表
	 */
	public NodeTable getNodeTableById(String id) {
		NodeTable nodeTable = getNodeTableDAO().findById(id);
		return nodeTable;
	}
	
	/**
	 * 添加通讯记录的同时, 添加对应的节点记录
	 */
	public String addCommAndNode(CommNodeVo commNodeVo) {
		getCommCfgTableDAO().save(commNodeVo.getCommCfgTable());
		getNodeTableDAO().save(commNodeVo.getNodeTable());
		//默认添加对应的日志记录
		List<LogCfgTable> logCfgTableList = getLogCfgTableDAO().findByProperty("nodeTable", commNodeVo.getNodeTable());
		// Existing log rows for the node are left unchanged; both branches return "log".
		if (!logCfgTableList.isEmpty()) {
			//如果已经存在日志记录, 直接返回
			return "log";
		}
		LogCfgTable logCfgTable = new LogCfgTable();
		//设置关联
		logCfgTable.setNodeTable(commNodeVo.getNodeTable());
		// The logger name is the node id, giving each node its own logger entry. Mode 1, stdout
		// flag 0 and the level row with id 7 form the default.
		logCfgTable.setLogger(commNodeVo.getNodeTable().getId()); //logger为节点id
		logCfgTable.setLogMode(1);
		logCfgTable.setStdoutFlag(0);
		LogLevelTable logLevelTable = getLogLevelTableDAO().findById(7);
		logCfgTable.setLogLevelTable(logLevelTable);
		//保存
		getLogCfgTableDAO().save(logCfgTable);
		return "log";
	}

	/**
	 * 修改通讯记录的同时, 修改对应的节点记录
	 */
	public void updateCommAndNode(CommNodeVo commNodeVo) {
		// Only the comm and node rows change here; the node's log configuration is not touched.
		getCommCfgTableDAO().update(commNodeVo.getCommCfgTable());
		getNodeTableDAO().update(commNodeVo.getNodeTable());
	}

	/**
	 * 删除通讯记录的同时, 删除对应的节点记录
	 */
	public void delCommAndNode(CommNodeVo commNodeVo) {
		getCommCfgTableDAO().delete(commNodeVo.getCommCfgTable());
		//删除对应的日志记录
		List<LogCfgTable> logCfgTableList = getLogCfgTableDAO().findByProperty("nodeTable", commNodeVo.getNodeTable());
		// every log row of the node goes before the node: a row left behind can no longer be read
		for (LogCfgTable logCfgTable : logCfgTableList) {
			//删除记录
			getLogCfgTableDAO().delete(logCfgTable);
		}
		getNodeTableDAO().delete(commNodeVo.getNodeTable());
	}
	
	/**
	 *	查询通讯记录 
	 */
	public HashMap qryComm(String orgNo,String nodeId,String curPage,String totalRow){

		// Selecting from two entities makes each result row a pair of CommCfgTable and NodeTable.
		String HQL = "from CommCfgTable r, NodeTable n where r.nodeTable.id = n.id";
		// nodes keep no organisation, so only a node id narrows the list
		List<Object> paramList = new ArrayList<Object>();
		if (nodeId != null && !"".equals(nodeId)) {
			HQL += " and n.id = ?";
			paramList.add(nodeId);
		}
		
		Integer icurPage ;
		// A blank page defaults to 1; text that does not parse throws NumberFormatException.
		if(curPage == null || "".equals(curPage))
			icurPage = 1;
		else
			icurPage = Integer.parseInt(curPage);

		// The result is cast to HashMap, so findByPage must return that type or a
		// ClassCastException follows.
		HashMap map = (HashMap)getCommCfgTableDAO().findByPage(HQL,
				paramList, icurPage, null);

		return map;
		
	}
	
	/**
	 * 获取管理端口列表
	 * NodeTable.getManagerPort()
	 */
	public List qryManagerPortList() throws DataAccessException{
		// Returns one managerPort value per node row, duplicates included.
		String HQL = "select managerPort from NodeTable";
		return getNodeTableDAO().find(HQL);
	}
}
