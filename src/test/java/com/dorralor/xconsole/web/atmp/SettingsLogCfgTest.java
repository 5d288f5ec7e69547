/*
 * Tests the logger settings at /logCfg.do: the query form, the filtered and paged list, the detail
 * and edit pages, saves, a file-name clash and reloading a logger on an engine. EngineJmxStub runs
 * for the whole class, so the reset test reaches a stub engine over JMX and can count its resets.
 * jmxClients counts live JMX client heartbeat threads before and after a reset to check that the
 * console closes its connection. Saves change loggers CEP01 in the shared database, and the paging
 * test adds twelve loggers that stay there.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.stub.EngineJmxStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.LogLevelTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;

public class SettingsLogCfgTest extends WebTestBase {

	/**
	 * Started once before any test in the class, and stopped once after all of them.
	 */
	@BeforeClass
	public static void startEngines() throws Exception {
		EngineJmxStub.start();
	}

	@AfterClass
	public static void stopEngines() {
		EngineJmxStub.stop();
	}

	@Test
	public void queryFormListsNodesAndLevels() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/logCfg.do", "action", "qryLog");
		assertEquals("atmp/log/qryLog", view(req));
		assertTrue(((List<?>) req.getAttribute("nodenoList")).size() >= 5);
		assertTrue(((List<?>) req.getAttribute("logLevelTableList")).size() >= 8);
	}

	@Test
	public void listFiltersByNodeNameAndLevel() throws Exception {
		signIn();
		// Node, name and level filter together; the name is sent with spaces and comes back
		// trimmed in logName.
		MockHttpServletRequest req = request("/logCfg.do", "action", "qryLogList", "nodeNo", "TXE01", "logName", " trade ",
				"logLevel", "7", "order", "logger");
		assertEquals("atmp/log/logList", view(req));
		List<LogCfgTable> rows = (List<LogCfgTable>) req.getAttribute("logList");
		assertEquals(1, rows.size());
		assertEquals("TXE01.trade", rows.get(0).getLogger());
		assertEquals("trade", req.getAttribute("logName"));
	}

	@Test
	public void listPagesByTen() throws Exception {
		LogCfgTableDAO dao = (LogCfgTableDAO) root.getBean("LogCfgTableDAO");
		// Adds CFGPAGE10 to CFGPAGE21, twelve loggers with two-digit suffixes so name order
		// matches number order; each is added only when missing, so reruns add none.
		for (int i = 10; i < 22; i++) {
			if (dao.findById("CFGPAGE" + i) == null) {
				LogCfgTable l = new LogCfgTable();
				l.setLogger("CFGPAGE" + i);
				l.setNodeTable(((NodeTableDAO) root.getBean("NodeTableDAO")).findById("TXE01"));
				l.setLogLevelTable(((LogLevelTableDAO) root.getBean("LogLevelTableDAO")).findById(7));
				dao.save(l);
			}
		}
		signIn();
		MockHttpServletRequest req = request("/logCfg.do", "action", "qryLogList", "logName", "CFGPAGE", "order", "logger", "curPage", "2");
		view(req);
		List<LogCfgTable> rows = (List<LogCfgTable>) req.getAttribute("logList");
		// Twelve rows at ten per page give 2 pages, and page 2 holds CFGPAGE20 and CFGPAGE21.
		assertEquals("2|12|2", req.getAttribute("curPage") + "|" + req.getAttribute("totalRow") + "|" + req.getAttribute("totalPage"));
		assertEquals(2, rows.size());
		assertEquals("CFGPAGE20", rows.get(0).getLogger());
	}

	@Test
	public void detailShowsTheLogger() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/logCfg.do", "action", "qryLogDisplay", "no", "FEP01");
		assertEquals("atmp/log/logDetail", view(req));
		assertEquals("fep01.log", ((LogCfgTable) req.getAttribute("logCfgTable")).getFileName());
	}

	@Test
	public void editPageShowsSizeWithoutUnit() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/logCfg.do", "action", "modLogDisplay", "no", "TXE01");
		assertEquals("atmp/log/modLog", view(req));
		// The edit page shows the size without a unit, while the save below stores "30" as "30MB".
		assertEquals("20", req.getAttribute("maxFileSize"));
		assertTrue(((List<?>) req.getAttribute("nodenoList")).size() >= 5);
	}

	@Test
	public void saveStoresTheLogger() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/logCfg.do", "action", "modLogSubmit", "logger", "CEP01", "nodeNo", "CEP01",
				"logMode", "2", "logLevel", "3", "stdoutFlag", "1", "fileName", "cep01_new.log", "maxFileSize", "30",
				"maxBackupIndex", "7", "bufferSize", "4096", "compressPolicy", "1");
		assertEquals("pageinfo", view(req));
		assertEquals("操作成功！", req.getAttribute("message"));
		LogCfgTable l = ((LogCfgTableDAO) root.getBean("LogCfgTableDAO")).findById("CEP01");
		assertEquals("2|3|1|cep01_new.log|30MB|7|4096|1", l.getLogMode() + "|" + l.getLogLevelTable().getId() + "|" + l.getStdoutFlag() + "|"
				+ l.getFileName() + "|" + l.getMaxFileSize() + "|" + l.getMaxBackupIndex() + "|" + l.getBufferSize() + "|" + l.getCompressPolicy());
		// without a screen output flag the flag and the compress policy are cleared
		assertEquals("pageinfo", view(request("/logCfg.do", "action", "modLogSubmit", "logger", "CEP01", "nodeNo", "CEP01",
				"logMode", "2", "logLevel", "3", "fileName", "cep01_new.log")));
		// Read again from the DAO, so the check sees what the second save stored.
		l = ((LogCfgTableDAO) root.getBean("LogCfgTableDAO")).findById("CEP01");
		assertEquals("null|null", l.getStdoutFlag() + "|" + l.getCompressPolicy());
	}

	@Test
	public void fileNameOfAnotherLoggerIsRefused() throws Exception {
		signIn();
		// fep01.log belongs to logger FEP01, so giving it to BEP01 is refused and BEP01 keeps
		// bep01.log.
		MockHttpServletRequest req = request("/logCfg.do", "action", "modLogSubmit", "logger", "BEP01", "nodeNo", "BEP01",
				"logMode", "1", "logLevel", "3", "stdoutFlag", "0", "fileName", "fep01.log", "maxFileSize", "10",
				"maxBackupIndex", "5", "bufferSize", "8192", "compressPolicy", "0");
		view(req);
		assertEquals("日志文件名[fep01.log]已被其他日志器使用，请重新输入！", req.getAttribute("message"));
		assertEquals("bep01.log", ((LogCfgTableDAO) root.getBean("LogCfgTableDAO")).findById("BEP01").getFileName());
	}

	/** Open JMX client connections (each keeps a heartbeat thread until closed), given a moment to fall to at most limit. */
	private static int jmxClients(int limit) throws InterruptedException {
		int open = 0;
		// Checks up to 20 times with 100 ms between tries, about two seconds at most, and returns
		// the last count even if it is still above limit.
		for (int wait = 0; wait < 20; wait++) {
			open = 0;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.isAlive() && t.getName().startsWith("JMX client heartbeat")) {
					open++;
				}
			}
			if (open <= limit) {
				break;
			}
			Thread.sleep(100);
		}
		return open;
	}

	@Test
	public void resetReachesTheEngineOverJmx() throws Exception {
		signIn();
		int before = EngineJmxStub.engine("TXE").resets();
		// Waits for the connections of earlier tests to close and keeps the count reached as the
		// baseline.
		int clients = jmxClients(0);
		// The node parameter is a pipe-separated descriptor of the engine to reach.
		MockHttpServletRequest req = request("/logCfg.do", "action", "resetLogCfg", "no", "TXE01", "node", "TXE01|9903|127.0.0.1|E");
		assertEquals("pageinfo", view(req));
		assertEquals("重载日志配置成功！", req.getAttribute("message"));
		assertEquals(before + 1, EngineJmxStub.engine("TXE").resets());
		// the connection to the engine is closed again
		assertEquals(clients, jmxClients(clients));
	}

	@Test
	public void resetOfAnUnreachableEngineFails() throws Exception {
		signIn();
		// The test expects nothing to answer at this descriptor, so the reload reports failure in
		// the info view.
		MockHttpServletRequest req = request("/logCfg.do", "action", "resetLogCfg", "no", "FEP01", "node", "FEP01|9909|127.0.0.1|S");
		assertEquals("info", view(req));
		assertEquals("重载日志配置失败！", req.getAttribute("message"));
	}

	@Test
	public void unknownLoggerIsReported() throws Exception {
		signIn();
		// An unknown logger name leads to the info view with a message.
		MockHttpServletRequest req = request("/logCfg.do", "action", "modLogDisplay", "no", "NO_SUCH_LOGGER");
		assertEquals("info", view(req));
		assertEquals("该日志器不存在！", req.getAttribute("message"));
	}
}
