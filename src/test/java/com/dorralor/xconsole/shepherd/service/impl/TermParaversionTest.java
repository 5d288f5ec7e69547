package com.dorralor.xconsole.shepherd.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.Paraversion;
import com.dorralor.xconsole.dao.atmp.ParaversionDAO;
import com.dorralor.xconsole.dao.atmp.TerminaldefDAO;
import com.dorralor.xconsole.service.atmp.ParaversionService;
import com.dorralor.xconsole.shepherd.service.Paraversion4ShepherdService;

public class TermParaversionTest extends WebTestBase {

	private Paraversion4ShepherdService facade() {
		return (Paraversion4ShepherdService) root.getBean("paraversion4ShepherdService");
	}

	private Map<String, Object> amounts(String cwd) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("locale", "zh_CN");
		m.put("cwdAmtlimit", cwd);
		m.put("cwdTotallimitamt", "100");
		m.put("tfrAmtlimit", "1234567.89");
		m.put("tfrTotallimitamt", "0.05");
		m.put("tfrAmtlimitCup", "50000.00");
		m.put("tfrTotallimitamtCup", "50000");
		m.put("cdmMaxnum", "120");
		return m;
	}

	/** The versions of today made since the test began, in order. */
	private List<?> todays() {
		return ((ParaversionDAO) root.getBean("ParaversionDAO")).find(
				"select t.version from Paraversion t where t.version like ? order by t.version",
				"v" + Tool.getSysTimeYMD() + "%");
	}

	private String current() {
		return (String) ((GlobalCfgTableDAO) root.getBean("GlobalCfgTableDAO")).find(
				"select t.paraValue from GlobalCfgTable t where t.paraName = ?", "TERMINALDEFVER").get(0);
	}

	@Test
	public void currentHistoryAndOneVersionShowYuan() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("locale", "zh_CN");
		List<?> cur = (List<?>) facade().qryParaversion(m).get("paraversionList");
		assertEquals(1, cur.size());
		assertEquals(current(), ((Paraversion) cur.get(0)).getVersion());
		List<?> history = (List<?>) facade().qryHistoryParaversion(m).get("paraversionList");
		for (Object p : history) {
			assertFalse(current().equals(((Paraversion) p).getVersion()));
		}
		m.put("version", "v202312010001");
		Paraversion p = (Paraversion) facade().qryParaversionByVersion(m).get("paraversionList");
		assertEquals("2500.00", p.getCwdAmtlimit());
		assertEquals("20000.00", p.getCwdTotallimitamt());
	}

	@Test
	public void addStoresCentsUnderTheNextNumberOfToday() {
		int before = todays().size();
		Map<String, Object> r = facade().addParaversionSubmit(amounts("12.5"));
		assertEquals("pageinfo", r.get("page"));
		List<?> after = todays();
		assertEquals(before + 1, after.size());
		String v = (String) after.get(after.size() - 1);
		assertTrue(v.matches("v" + Tool.getSysTimeYMD() + "\\d{4}"));
		Paraversion stored = ((ParaversionDAO) root.getBean("ParaversionDAO")).findById(v);
		assertEquals("1250", stored.getCwdAmtlimit());
		assertEquals("10000", stored.getCwdTotallimitamt());
		assertEquals("123456789", stored.getTfrAmtlimit());
		assertEquals("5", stored.getTfrTotallimitamt());
		Map<String, Object> q = amounts(null);
		q.put("version", v);
		Paraversion shown = (Paraversion) facade().qryParaversionByVersion(q).get("paraversionList");
		assertEquals("12.50", shown.getCwdAmtlimit());
		assertEquals("1234567.89", shown.getTfrAmtlimit());
		assertEquals("0.05", shown.getTfrTotallimitamt());
		assertFalse(v.equals(current()));

		facade().addParaversionSubmit(amounts("1"));
		String next = (String) todays().get(todays().size() - 1);
		assertEquals(Integer.parseInt(v.substring(9)) + 1, Integer.parseInt(next.substring(9)));
	}

	@Test
	public void modifyMakesANewVersionCurrentForEveryTerminal() {
		String old = current();
		ParaversionService service = (ParaversionService) root.getBean("paraversionService");
		try {
			Map<String, Object> m = amounts("300.00");
			m.put("version", old);
			assertEquals("pageinfo", facade().modParaversionSubmit(m).get("page"));
			String v = current();
			assertFalse(v.equals(old));
			assertEquals("30000", ((ParaversionDAO) root.getBean("ParaversionDAO")).findById(v).getCwdAmtlimit());
			assertEquals(v, ((TerminaldefDAO) root.getBean("TerminaldefDAO")).findById("00000010").getParameterver());
		} finally {
			service.updateTermVer(old);
			service.changeTerVer(old);
		}
	}
}
