/*
 * Declares management of communication settings tied to nodes: getters and setters for the node,
 * log-config and log-level DAOs, add, update and delete driven by one CommNodeVo, and lookups of
 * nodes, communication rows and manager ports.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.vo.atmp.CommNodeVo;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;

public interface CommCfgService {
	
	NodeTableDAO getNodeTableDAO();
	void setNodeTableDAO(NodeTableDAO nodeTableDAO);
	LogCfgTableDAO getLogCfgTableDAO();
	void setLogCfgTableDAO(LogCfgTableDAO logCfgTableDAO);
	LogLevelTableDAO getLogLevelTableDAO();
	void setLogLevelTableDAO(LogLevelTableDAO logLevelTableDAO);

	int getMaxNo();
	NodeTable getNodeTableById(String id);
	/**
	 * Takes a node id, not a communication id, and returns a list, so several communication rows
	 * can come back for one node.
	 */
	List<CommCfgTable> getCommCfgTableById(String nodeId);
	/**
	 * Unlike update and delete, adding returns a String to the caller.
	 */
	String addCommAndNode(CommNodeVo cnVo);
	void updateCommAndNode(CommNodeVo cnVo);
	void delCommAndNode(CommNodeVo cnVo);
	/**
	 * One page of communication entries with their nodes, narrowed to nodeId when one is given.
	 */
	HashMap qryComm(String orgNo, String nodeId, String curPage, String totalRow);
	/**
	 * Declares Spring's unchecked DataAccessException, so database failures reach the caller.
	 */
	List qryManagerPortList()throws DataAccessException;
}
