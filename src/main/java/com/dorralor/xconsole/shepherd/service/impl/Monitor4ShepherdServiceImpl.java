/*
 * Builds one result map of transaction timing statistics from table txinfo through three JDBC
 * queries, plus a count of running nodes taken from SuperviseService. setDataSource must run
 * before qryAveTxInfo, since it is the only place the JdbcTemplate is created. On success the map
 * holds rtnCode SUCESS and five entries. On any exception it holds rtnCode FAIL with a localised
 * error message, and any results gathered so far are dropped.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.service.atmp.SuperviseService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Monitor4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Response times read from the queue statistics the engines report (table txinfo, stored by
 * EngMsgHandle.saveTxInfo): (1) averages per transaction type, (2) per minute of txdate
 * (yyyyMMddHHmm) and type, (3) the communication figures (queue length, wait between front end and
 * engine, responses) and how many nodes are up (NodeTable status "startup").
 */
public class Monitor4ShepherdServiceImpl implements Monitor4ShepherdService {
	private static Log log = LogFactory.getLog(Monitor4ShepherdServiceImpl.class);

	private JdbcTemplate jdbcTemplate;

	private SuperviseService superviseService;

	/**
	 * Creates the only JdbcTemplate used here; calling it again replaces the template.
	 */
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public SuperviseService getSuperviseService() {
		return superviseService;
	}

	public void setSuperviseService(SuperviseService superviseService) {
		this.superviseService = superviseService;
	}

	public Map<String, Object> qryAveTxInfo(Map<String, Object> maps) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		// Both result maps are prepared up front and only one is returned, chosen by whether the
		// try block finishes.
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// Built before the try so the catch block can use it; a null maps gives a null locale.
		Resource resource = new Resource(maps == null ? null : Tool.parseString(maps.get("locale")));
		try {
			// One row per txCode, each figure averaged and rounded to two decimals; two rows with
			// totalTime 1 and 2 give 1.5.
			List<Map<String, Object>> aveList = jdbcTemplate.queryForList("select txCode, count(*) txCount,"
					+ " round(avg(queueLength),2) queueLength, round(avg(queueWaitTime),2) queueWaitTime,"
					+ " round(avg(transWaitTime),2) transWaitTime, round(avg(processingTime),2) processingTime,"
					+ " round(avg(totalTime),2) totalTime from txinfo group by txCode order by txCode");
			// substr(txdate,1,12) keeps the yyyyMMddHHmm part, so rows within the same minute are
			// grouped; newest minute first, then by txCode.
			List<Map<String, Object>> minuteList = jdbcTemplate.queryForList("select substr(txdate,1,12) txMinute,"
					+ " txCode, count(*) txCount, round(avg(totalTime),2) totalTime, max(totalTime) maxTime"
					+ " from txinfo group by substr(txdate,1,12), txCode order by 1 desc, 2");
			// An aggregate with no group by always returns exactly one row, which queryForMap
			// needs; on an empty table count is 0 and the other columns are null.
			Map<String, Object> commInfo = jdbcTemplate.queryForMap("select count(*) txCount,"
					+ " round(avg(queueLength),2) queueLength, max(queueLength) maxQueueLength,"
					+ " round(avg(transWaitTime),2) transWaitTime, max(txdate) lastTxdate from txinfo");
			List nodeList = getSuperviseService().qryNodeList();
			int alive = 0;
			for (Object o : nodeList) {
				// Matches the exact lower-case text; a null status or any other spelling is not
				// counted, and a list element that is not a NodeTable would throw here and end in
				// the error map.
				if ("startup".equals(((NodeTable) o).getStatus())) {
					alive++;
				}
			}
			sucHashMap.put("aveList", aveList);
			sucHashMap.put("minuteList", minuteList);
			sucHashMap.put("commInfo", commInfo);
			sucHashMap.put("nodeAlive", alive);
			// nodeTotal counts every listed node, so nodeAlive is never larger than it.
			sucHashMap.put("nodeTotal", nodeList.size());
			return sucHashMap;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		}
	}
}
