package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.dao.atmp.BiztxlogDAO;

import java.util.List;
import java.util.Map;

public interface ReportService {
	BiztxlogDAO getBiztxlogDAO();
	/**
	 * Counts and sums per organisation, terminal, agent type and transaction type, over the
	 * organisation orgno and those below it; param holds the startdate and enddate filters.
	 */
	List getBiztxlogHistory(String userId, Map<String, String> param, String orgno);
	ConsoleParamBO getConsoleParamBO();
}
