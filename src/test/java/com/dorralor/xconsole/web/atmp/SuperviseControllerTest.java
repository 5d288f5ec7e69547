/*
 * Tests the supervision pages: the monitor list form, starting and stopping nodes on engines,
 * reloading trades and the per-trade timing statistics at /txInfo.do. The engine tests start
 * EngineJmxStub, act through the console and then read the stub's record of started nodes and
 * calls. They also compare the stub's connection counts before and after, so each console action
 * must close the connections it opened. statusOf reads a node's status from the node manager page
 * after each step.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorralor.stub.EngineJmxStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.NodeTable;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

public class SuperviseControllerTest extends WebTestBase {

	@Test
	public void monitorListGivesTheListsAndTheOrganisationsOfTheUser() throws Exception {
		signIn();
		// The terminal id is sent with spaces and comes back trimmed; txtype, not sent, defaults
		// to "0".
		MockHttpServletRequest req = request("/supervise.do", "action", "qryMonitortxlog_list", "termid", " INFRA101 ");
		assertEquals("atmp/supervise/qryMonitortxlog_list", view(req));
		assertEquals("INFRA101", req.getAttribute("termid"));
		assertEquals("0", req.getAttribute("txtype"));
		assertTrue(((List<?>) req.getAttribute("txtypeList")).size() > 0);
		// orgnoAll is one string, and the user's organisations appear in it between "||" marks.
		assertTrue(((String) req.getAttribute("orgnoAll")).contains("||00080000|0001||"));
	}

	/**
	 * Loads the node manager page and returns the status of the node with that id, or null if it
	 * is not listed.
	 */
	private String statusOf(String id) throws Exception {
		MockHttpServletRequest req = request("/supervise.do", "action", "nodeManager");
		assertEquals("atmp/supervise/nodeManager", view(req));
		for (Object o : (List<?>) req.getAttribute("nodeList")) {
			if (((NodeTable) o).getId().equals(id)) {
				return ((NodeTable) o).getStatus();
			}
		}
		return null;
	}

	@Test
	public void nodeStartedOnTheEngineIsShownStartedThenStopped() throws Exception {
		EngineJmxStub.start();
		// Connections open to both engines before the test; the end check allows no more than
		// these.
		int open = EngineJmxStub.connections("TXE") + EngineJmxStub.connections("FEP");
		signIn();
		// Two nodeId values in one request start both nodes, each on its own engine.
		assertEquals("pageinfo", view(request("/supervise.do", "action", "startNode", "nodeId", "INFRA_TXE|9903|127.0.0.1|E",
				"nodeId", "INFRA_FEP|9901|127.0.0.1|S")));
		assertTrue(EngineJmxStub.engine("TXE").started.contains("INFRA_TXE"));
		assertTrue(EngineJmxStub.engine("FEP").started.contains("INFRA_FEP"));
		assertEquals("startup", statusOf("INFRA_TXE"));
		assertEquals("startup", statusOf("INFRA_FEP"));
		assertEquals("pageinfo", view(request("/supervise.do", "action", "stopNode", "nodeId", "INFRA_TXE|9903|127.0.0.1|E")));
		assertEquals("shutdown", statusOf("INFRA_TXE"));
		// Stopping INFRA_TXE leaves the TXE engine with no started node.
		assertTrue(EngineJmxStub.engine("TXE").started.isEmpty());
		// the connections to the engines are closed again
		assertTrue(EngineJmxStub.connections("TXE") + EngineJmxStub.connections("FEP") <= open);
	}

	@Test
	public void tradesAreReloadedOnTheEngine() throws Exception {
		EngineJmxStub.start();
		int open = EngineJmxStub.connections("TXE@9499");
		signIn();
		// The trade codes reach the engine unchanged, as the argument of loadTrade.
		assertEquals("pageinfo", view(request("/supervise.do", "action", "updateTrades", "txCode", "1010|1020")));
		assertTrue(EngineJmxStub.engine("TXE").calls.contains("loadTrade 1010|1020"));
		assertTrue(EngineJmxStub.connections("TXE@9499") <= open);
	}

	@Test
	public void startWithoutChosenNodeIsRefused() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/supervise.do", "action", "startNode");
		assertEquals("info", view(req));
	}

	@Test
	public void averageTimesComeFromTheQueueStatistics() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		// Two rows for I8AV in the same minute: totalTime 100 and 200 average to 150, and
		// queueLength 2 and 4 average to 3.
		jdbc.update("insert into txinfo(txCode, serialNo, queueLength, queueWaitTime, transWaitTime, processingTime, totalTime, txdate)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?)", "I8AV", "1", 2, 10, 20, 70, 100, "20240103101500");
		jdbc.update("insert into txinfo(txCode, serialNo, queueLength, queueWaitTime, transWaitTime, processingTime, totalTime, txdate)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?)", "I8AV", "2", 4, 30, 40, 130, 200, "20240103101559");
		signIn();
		MockHttpServletRequest req = request("/txInfo.do", "action", "qryTxInfo");
		assertEquals("atmp/supervise/txinfo", view(req));
		Map<?, ?> ave = null;
		for (Object o : (List<?>) req.getAttribute("aveList")) {
			if ("I8AV".equals(((Map<?, ?>) o).get("txCode"))) {
				ave = (Map<?, ?>) o;
			}
		}
		// Both inserted rows count towards the trade's total.
		assertEquals(2, ((Number) ave.get("txCount")).intValue());
		assertEquals(150.0, ((Number) ave.get("totalTime")).doubleValue(), 0.001);
		assertEquals(3.0, ((Number) ave.get("queueLength")).doubleValue(), 0.001);
		Map<?, ?> minute = null;
		for (Object o : (List<?>) req.getAttribute("minuteList")) {
			if ("I8AV".equals(((Map<?, ?>) o).get("txCode"))) {
				minute = (Map<?, ?>) o;
			}
		}
		// Both txdate values start with 202401031015, so they fall in one minute, and its maxTime
		// is the larger totalTime, 200.
		assertEquals("202401031015", minute.get("txMinute"));
		assertEquals(200.0, ((Number) minute.get("maxTime")).doubleValue(), 0.001);
	}
}
