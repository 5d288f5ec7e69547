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
	NodeTable qryNodeById(String id)throws DataAccessException;
	void modNodeStatus(NodeTable n)throws DataAccessException;
	ConsoleParamBO getConsoleParamBO();
	/**
	 * Reads the routing file: for each nodeName element, the values of its attributes attr1 and
	 * attr2.
	 */
	List<String[]> getAppCfgInfo(String filePath,String nodeName,String attr1,String attr2);
}
