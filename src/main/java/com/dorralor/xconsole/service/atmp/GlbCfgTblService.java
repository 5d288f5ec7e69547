/*
 * Declares access to global configuration parameters: lookup by id, update, paged search by
 * parameter name and display name, raw SQL queries, and reading and changing amount limits.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;

import java.util.List;
import java.util.Map;

public interface GlbCfgTblService extends IRetInfo {
	GlobalCfgTableDAO getGlobalCfgTableDAO();
	void setGlobalCfgTableDAO(GlobalCfgTableDAO globalCfgTableDAO);
		
	GlobalCfgTable getGlobalCfgTableById(String id);
	void updateGlbParam(GlobalCfgTable globalCfgTable);
	Map<String,Object> qryGlbParam(String paraName, String showName, String curPage);
	List qryGlbBySQL(String sql);
	
	/**
	 * Limits are read and written as a string-keyed map.
	 */
	Map<String,Object> qryAmountLimit();
	int modAmountLimit(Map<String,Object> map);
}
