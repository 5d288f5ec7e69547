package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.EngCfgTable;
import com.dorralor.xconsole.dao.atmp.EngCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.vo.atmp.EngNodeVo;

import java.util.HashMap;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Engine configuration. Each engine goes with a node entry, so add, update and delete work on both
 * through one value object.
 */
public interface EngCfgService {
	EngCfgTableDAO getEngCfgTableDAO();
	void setEngCfgTableDAO(EngCfgTableDAO engCfgTableDAO);
	NodeTableDAO getNodeTableDAO();
	void setNodeTableDAO(NodeTableDAO nodeTableDAO);
	LogCfgTableDAO getLogCfgTableDAO();
	void setLogCfgTableDAO(LogCfgTableDAO logCfgTableDAO);
	LogLevelTableDAO getLogLevelTableDAO();
	void setLogLevelTableDAO(LogLevelTableDAO logLevelTableDAO);

	EngCfgTable getEngCfgTableById(String id);
	NodeTable getNodeTableById(String id);
	/**
	 * nodeNo is the id of the node being added; its log row is made when it has none.
	 */
	String addEngAndNode(EngNodeVo enVo,String nodeNo);
	void updateEngAndNode(EngNodeVo enVo);
	void delEngAndNode(EngNodeVo enVo);
	/**
	 * One page of engines with their nodes; only curPage is read.
	 */
	HashMap qryEng(String orgNo, String curPage, String totalRow);
	/**
	 * Declares Spring's DataAccessException, which is unchecked.
	 */
	List qryManagerPortList()throws DataAccessException;
}
