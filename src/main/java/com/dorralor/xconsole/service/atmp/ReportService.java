package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;

import java.util.List;
import java.util.Map;

public interface ReportService {
	BiztxlogDAO getBiztxlogDAO();
	/**
	 * History for one terminal; condition holds string filters and date selects the period.
	 */
	List getBiztxlogHistory(String termid, Map<String, String> condition, String date);
	ConsoleParamBO getConsoleParamBO();
}
