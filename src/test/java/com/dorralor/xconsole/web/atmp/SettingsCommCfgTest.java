/*
 * Tests the communication-channel settings at /commCfg.do and the commCfgService bean behind it.
 * The list, edit, save and refusal cases go through mock requests after signing in. The last two
 * tests call the service directly: one queries a single node, the other adds a node with its comm
 * row, saves a log row on it, deletes it and counts what remains with SQL. The save test changes
 * node CEP01 in the shared database, so reads of that node afterwards see the changed values.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTable;
import com.dorralor.xconsole.dao.atmp.LogCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.service.atmp.CommCfgService;
import com.dorralor.xconsole.vo.atmp.CommNodeVo;

public class SettingsCommCfgTest extends WebTestBase {

	@Test
	public void listShowsEachCommRowWithItsNode() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/commCfg.do", "action", "qryComm");
		assertEquals("atmp/comm/qryCommList", view(req));
		List<CommNodeVo> rows = (List<CommNodeVo>) req.getAttribute("commNodeList");
		assertEquals("1", req.getAttribute("curPage"));
		// totalRow matches the list size, so the first page holds every row.
		assertEquals(String.valueOf(rows.size()), req.getAttribute("totalRow"));
		boolean keyChannel = false;
		for (CommNodeVo row : rows) {
			// The node shown with each row is the one its comm row points to, compared by id.
			assertEquals(row.getNodeTable().getId(), row.getCommCfgTable().getNodeTable().getId());
			// Turns true once any row links node FEP_XCONSOLE to listen port 9921, and the |=
			// keeps it true for the rest of the loop.
			keyChannel |= "FEP_XCONSOLE".equals(row.getNodeTable().getId()) && "9921".equals(row.getCommCfgTable().getListenPort());
		}
		assertTrue(keyChannel);
	}

	@Test
	public void editPageShowsNodeAndListenPort() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/commCfg.do", "action", "modCommDisplay", "nodeId", "BEP01");
		assertEquals("atmp/comm/modComm", view(req));
		assertEquals("BEP01", ((NodeTable) req.getAttribute("nodeTable")).getId());
		assertEquals("7002", ((CommCfgTable) req.getAttribute("commCfgTable")).getListenPort());
	}

	@Test
	public void savedChangeIsStoredAndShownOnTheList() throws Exception {
		signIn();
		MockHttpServletRequest save = request("/commCfg.do", "action", "modCommSubmit", "nodeId", "CEP01", "name", "密钥渠道二",
				"ip", "127.0.0.1", "description", "changed", "listenPort", "7014");
		// pageinfo is the view the controller returns when the save succeeds.
		assertEquals("pageinfo", view(save));
		MockHttpServletRequest list = request("/commCfg.do", "action", "qryComm");
		view(list);
		CommNodeVo cep = null;
		// Picks the CEP01 row out of the full list; the checks below rely on that node being
		// listed.
		for (CommNodeVo row : (List<CommNodeVo>) list.getAttribute("commNodeList")) {
			if ("CEP01".equals(row.getNodeTable().getId())) {
				cep = row;
			}
		}
		assertEquals("密钥渠道二", cep.getNodeTable().getName());
		assertEquals("changed", cep.getNodeTable().getDescription());
		// The save records admin as the operator who changed the node.
		assertEquals("admin", cep.getNodeTable().getUpdateOp());
		assertEquals("7014", cep.getCommCfgTable().getListenPort());
	}

	@Test
	public void saveOfUnknownNodeIsRefused() throws Exception {
		signIn();
		// No node NOPE exists, so the controller answers with the info view and a message.
		MockHttpServletRequest save = request("/commCfg.do", "action", "modCommSubmit", "nodeId", "NOPE", "name", "x");
		assertEquals("info", view(save));
		assertEquals("修改通讯信息失败，此通讯节点不存在", save.getAttribute("message"));
	}

	@Test
	public void listOfOneNodeHoldsOnlyThatNode() throws Exception {
		// Only the second argument is set, to BEP01; the result map holds Object[] rows whose
		// element 1 is the NodeTable.
		List<Object[]> rows = (List<Object[]>) ((CommCfgService) root.getBean("commCfgService")).qryComm("", "BEP01", "", "").get("result");
		assertEquals(1, rows.size());
		assertEquals("BEP01", ((NodeTable) rows.get(0)[1]).getId());
	}

	@Test
	public void deletedNodeTakesItsCommAndLogRows() throws Exception {
		CommCfgService service = (CommCfgService) root.getBean("commCfgService");
		// Builds node COMMDEL with a comm row of node number 90 linked to it, the pair the service
		// adds and later deletes.
		CommNodeVo vo = new CommNodeVo();
		vo.setNodeTable(new NodeTable());
		vo.getNodeTable().setId("COMMDEL");
		vo.setCommCfgTable(new CommCfgTable());
		vo.getCommCfgTable().setNodeNo("90");
		vo.getCommCfgTable().setNodeTable(vo.getNodeTable());
		service.addCommAndNode(vo);
		// A log row saved straight on the node, so the delete below must also remove log rows tied
		// to it.
		LogCfgTable second = new LogCfgTable();
		second.setLogger("COMMDEL.comm");
		second.setNodeTable(vo.getNodeTable());
		((LogCfgTableDAO) root.getBean("LogCfgTableDAO")).save(second);
		service.delCommAndNode(vo);
		// Three scalar subqueries in one row from DUAL, joined as "N|C|L"; any row left behind
		// would show as a non-zero count.
		Map<String, Object> left = new JdbcTemplate((DataSource) root.getBean("dataSource")).queryForMap(
				"SELECT (SELECT COUNT(*) FROM NODE_TABLE WHERE ID = 'COMMDEL') N, (SELECT COUNT(*) FROM COMM_CFG_TABLE WHERE NODE_NO = '90') C,"
						+ " (SELECT COUNT(*) FROM LOG_CFG_TABLE WHERE NODE_ID = 'COMMDEL') L FROM DUAL");
		assertEquals("0|0|0", left.get("N") + "|" + left.get("C") + "|" + left.get("L"));
	}
}
