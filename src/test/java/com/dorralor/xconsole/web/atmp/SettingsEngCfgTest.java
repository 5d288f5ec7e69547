/*
 * Tests the engine settings at /engCfg.do and the engCfgService bean behind it. Mock requests
 * cover the list, the edit page, a save that is then read back through the edit page, and two
 * refused saves. The last test adds a node through the service, checks that a log row was created
 * for it, deletes it and counts what remains with SQL. The save test changes node BEP01 in the
 * shared database.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.EngCfgTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.service.atmp.EngCfgService;
import com.dorralor.xconsole.vo.atmp.EngNodeVo;

public class SettingsEngCfgTest extends WebTestBase {

	@Test
	public void listShowsEachEngineWithItsNode() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/engCfg.do", "action", "qryEng");
		assertEquals("atmp/eng/qryEngList", view(req));
		List<EngNodeVo> rows = (List<EngNodeVo>) req.getAttribute("engNodeList");
		assertTrue(rows.size() >= 4);
		for (EngNodeVo row : rows) {
			// The engine row and its node share the same id.
			assertEquals(row.getEngCfgTable().getNodeno(), row.getNodeTable().getId());
		}
	}

	@Test
	public void editPageShowsEngineAndNode() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/engCfg.do", "action", "modEngDisplay", "nodeno", "TXE01");
		assertEquals("atmp/eng/modEng", view(req));
		assertEquals("1", ((EngCfgTable) req.getAttribute("engCfgTable")).getTimerRunflag());
		assertEquals("E", ((NodeTable) req.getAttribute("nodeTable")).getNodeType());
	}

	@Test
	public void saveStoresEngineFlagsAndNode() throws Exception {
		signIn();
		// The name is sent with spaces around it and is read back trimmed.
		MockHttpServletRequest req = request("/engCfg.do", "action", "modEngSubmit", "nodeno", "BEP01", "name", " 后台通讯 ",
				"ip", "127.0.0.1", "description", "saved", "stRunflag", "0", "ftpRunflag", "1", "timerRunflag", "1");
		assertEquals("pageinfo", view(req));
		MockHttpServletRequest shown = request("/engCfg.do", "action", "modEngDisplay", "nodeno", "BEP01");
		view(shown);
		EngCfgTable eng = (EngCfgTable) shown.getAttribute("engCfgTable");
		NodeTable node = (NodeTable) shown.getAttribute("nodeTable");
		// Flags are joined in st, ftp, timer order, matching the 0, 1, 1 that was sent.
		assertEquals("0" + "1" + "1", eng.getStRunflag() + eng.getFtpRunflag() + eng.getTimerRunflag());
		assertEquals("后台通讯", node.getName());
		assertEquals("saved", node.getDescription());
		assertEquals("admin", node.getUpdateOp());
	}

	@Test
	public void failedSaveIsNotReportedAsSuccess() throws Exception {
		signIn();
		String tooLong = "127.0.0.1/" + new String(new char[80]).replace('\0', '9');
		MockHttpServletRequest req = request("/engCfg.do", "action", "modEngSubmit", "nodeno", "FEP01", "name", "前置服务",
				"ip", tooLong, "stRunflag", "1", "ftpRunflag", "0", "timerRunflag", "0");
		assertEquals("info", view(req));
		assertEquals("保存数据失败", req.getAttribute("message"));
		// The stored ip of FEP01 is unchanged, so nothing of the failed save was kept.
		assertEquals("127.0.0.1", ((NodeTableDAO) root.getBean("NodeTableDAO")).findById("FEP01").getIp());
	}

	@Test
	public void saveWithoutNameIsRefused() throws Exception {
		signIn();
		// A name made only of a space is refused.
		MockHttpServletRequest req = request("/engCfg.do", "action", "modEngSubmit", "nodeno", "TXE01", "name", " ");
		assertEquals("info", view(req));
		assertEquals("获取请求数据出错！请重试", req.getAttribute("message"));
	}

	@Test
	public void addedNodeGetsItsLogRowAndTakesItAlongOnDelete() throws Exception {
		EngCfgService service = (EngCfgService) root.getBean("engCfgService");
		EngNodeVo vo = new EngNodeVo();
		vo.setNodeTable(new NodeTable());
		vo.getNodeTable().setId("ENGDEL");
		vo.setEngCfgTable(new EngCfgTable());
		vo.getEngCfgTable().setNodeno("ENGDEL");
		// Afterwards LOG_CFG_TABLE holds a row with logger ENGDEL on node ENGDEL, which the next
		// check reads.
		service.addEngAndNode(vo, "ENGDEL");
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
		assertEquals("ENGDEL", jdbc.queryForObject("SELECT NODE_ID FROM LOG_CFG_TABLE WHERE LOGGER = 'ENGDEL'", String.class));
		service.delEngAndNode(vo);
		// The three counts are summed, so a leftover row in any one table makes the result
		// non-zero.
		assertEquals(0, jdbc.queryForInt("SELECT (SELECT COUNT(*) FROM NODE_TABLE WHERE ID = 'ENGDEL') + (SELECT COUNT(*) FROM ENG_CFG_TABLE"
				+ " WHERE NODENO = 'ENGDEL') + (SELECT COUNT(*) FROM LOG_CFG_TABLE WHERE LOGGER = 'ENGDEL') FROM DUAL"));
	}
}
