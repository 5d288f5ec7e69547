package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface SuperviseService {
	BiztxlogDAO getBiztxlogDAO();
	NodeTableDAO getNodeTableDAO();
	
	List qryNodeList()throws DataAccessException;
	/**
	 * Loads one node by id and declares Spring's unchecked DataAccessException.
	 */
	NodeTable qyyNodeById(String id)throws DataAccessException;
	void modNodeStatus(NodeTable n)throws DataAccessException;
	ConsoleParamBO getConsoleParamBO();
	/**
	 * Filters on engine number and name and on link number and name; each row is a string array.
	 */
	List<String[]> getAppCfgInfo(String engNo,String engName,String linkNo,String linkName);
}
