package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;

import java.io.File;
import java.util.Map;

public interface TxQueryService {
	BiztxlogDAO getBiztxlogDAO();
	
	ConsoleParamBO getConsoleParamBO();
	/**
	 * Transaction log of the terminals of the user's organisation and those below it, filtered by
	 * the condition map; the ByPage forms take the row total and return the requested page.
	 */
	Map<String,Object> getBiztxlogToday(int page,String userId,Map<String,String> param,String userOrgNo);
	Map<String,Object> getBiztxlogTodayByPage(int page,String userId,Map<String,String> param,String userOrgNo,Integer totalRow);
	Map<String,Object> getBiztxlogHistory(int page,String userId,Map<String,String> param,String userOrgNo);
	Map<String,Object> getBiztxlogHistoryByPage(int page,String userId,Map<String,String> param,String userOrgNo, Integer totalRow);
	void exportBiztxlog(File excelFile, Resource resource);
	/**
	 * The history export covers the dates from startDate to endDate, both included.
	 */
	void exportBiztxlogHistory(File excelFile, String startDate, String endDate, Resource resource);
	/**
	 * Whether the rows from startDate to endDate are few enough to export.
	 */
	boolean checkCostLimit(String startDate, String endDate);
}
