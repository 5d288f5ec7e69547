/*
 * Tests the global parameter pages at /glbCfgTbl.do: the list, the edit page, a save and the
 * refusal of an unknown name. Before each test the parameter CFG_TEST_PARAM is created if missing,
 * and only then, so a row changed by an earlier save is reused as it is. Saves are checked by
 * reading the row back through the GlobalCfgTableDAO bean.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;

public class SettingsGlbParamTest extends WebTestBase {

	private GlobalCfgTableDAO dao;

	/**
	 * Runs before each test, so the save test always finds its row; a row left at the value 42 by
	 * an earlier run is not reset.
	 */
	@Before
	public void ownRow() {
		dao = (GlobalCfgTableDAO) root.getBean("GlobalCfgTableDAO");
		if (dao.findById("CFG_TEST_PARAM") == null) {
			GlobalCfgTable p = new GlobalCfgTable();
			p.setParaName("CFG_TEST_PARAM");
			p.setParaValue("1");
			p.setShowName("测试参数");
			p.setEditable(1);
			dao.saveOrUpdate(p);
		}
	}

	@Test
	public void listShowsNamedParameters() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/glbCfgTbl.do", "action", "qryGlbParam", "curPage", "1");
		assertEquals("atmp/glbParam/qryGlbParamList", view(req));
		boolean found = false;
		// At least one parameter in otherList must be TERMINALDEFVER.
		for (GlobalCfgTable p : (List<GlobalCfgTable>) req.getAttribute("otherList")) {
			found |= "TERMINALDEFVER".equals(p.getParaName());
		}
		assertTrue(found);
		assertEquals("1", req.getAttribute("curPage"));
	}

	@Test
	public void editPageShowsTheParameter() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/glbCfgTbl.do", "action", "modGlbParamDisplay", "paraName", "transMonitor");
		assertEquals("atmp/glbParam/modGlbParam", view(req));
		assertEquals("true", ((GlobalCfgTable) req.getAttribute("globalCfgTable")).getParaValue());
	}

	@Test
	public void saveStoresTheSentValues() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/glbCfgTbl.do", "action", "modGlbParamSubmit", "paraName", "CFG_TEST_PARAM",
				"showName", " 测试参数 ", "paraValue", "42", "defValue", "0", "catalog", "other", "descript", "d");
		assertEquals("pageinfo", view(req));
		GlobalCfgTable p = dao.findById("CFG_TEST_PARAM");
		// showName comes back without its padding, and the sent catalog "other" is stored as a
		// single space, as the expected value shows.
		assertEquals("测试参数|42|0| |d", p.getShowName() + "|" + p.getParaValue() + "|" + p.getDefValue() + "|" + p.getCatalog() + "|" + p.getDescript());
	}

	@Test
	public void saveOfUnknownParameterIsRefused() throws Exception {
		signIn();
		// NO_SUCH_PARAM has no row, so the save is refused with the info view.
		MockHttpServletRequest req = request("/glbCfgTbl.do", "action", "modGlbParamSubmit", "paraName", "NO_SUCH_PARAM",
				"showName", "x", "paraValue", "x", "defValue", "x", "catalog", "x", "descript", "x");
		assertEquals("info", view(req));
		assertEquals("该参数不存在！", req.getAttribute("message"));
	}
}
