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
	 * Today's transaction log for a terminal, filtered by the condition map and sorted by orderby;
	 * the ByPage forms add a row limit.
	 */
	Map<String,Object> getBiztxlogToday(int end,String termId,Map<String,String> contions,String orderby);
	Map<String,Object> getBiztxlogTodayByPage(int end,String termid,Map<String,String> contions,String orderby,Integer limit);
	Map<String,Object> getBiztxlogHistory(int end,String termId,Map<String,String> contions,String orderby);
	Map<String,Object> getBiztxlogHistoryByPage(int end,String termId,Map<String,String> contions,String orderby, Integer limit);
	void exportBiztxlog(File excelFile, Resource resource);
	/**
	 * The history export covers one month and one terminal.
	 */
	void exportBiztxlogHistory(File excelFile, String month, String terminalId, Resource resource);
	/**
	 * The amount arrives as a string and is checked against the terminal's cost limit.
	 */
	boolean checkCostLimit(String termId, String amount);
}
