package com.dorralor.xconsole.shepherd.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.shepherd.service.GlbCfgTbl4ShepherdService;

public class SettingsAmountLimitTest extends WebTestBase {

	private Map<String, Object> limits(String cmd, String cwd, String tfr) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("locale", "zh_CN");
		m.put("cmdlimit", new String[] { cmd });
		m.put("cwdlimit", new String[] { cwd });
		m.put("tfrlimit", new String[] { tfr });
		return m;
	}

	@Test
	public void changedLimitsAreReadBackInYuan() {
		GlbCfgTbl4ShepherdService facade = (GlbCfgTbl4ShepherdService) root.getBean("glbCfgTbl4ShepherdService");
		Map<String, Object> before = facade.qryAmountLimit(limits(null, null, null));
		assertEquals("20000.00|5000.00|50000.00", before.get("cmdlimit") + "|" + before.get("cwdlimit") + "|" + before.get("tfrlimit"));
		try {
			Map<String, Object> saved = facade.modAmountLimit(limits("2500.5", "1234567.89", "100000"));
			assertEquals("pageinfo", saved.get("page"));
			Map<String, Object> after = facade.qryAmountLimit(limits(null, null, null));
			assertEquals("00", after.get("rtnCode"));
			assertEquals("2500.50|1234567.89|100000.00", after.get("cmdlimit") + "|" + after.get("cwdlimit") + "|" + after.get("tfrlimit"));
		} finally {
			facade.modAmountLimit(limits("20000.00", "5000.00", "50000.00"));
		}
	}

	@Test
	public void nonNumericLimitIsRefused() {
		GlbCfgTbl4ShepherdService facade = (GlbCfgTbl4ShepherdService) root.getBean("glbCfgTbl4ShepherdService");
		Map<String, Object> saved = facade.modAmountLimit(limits("abc", "1.00", "1.00"));
		assertEquals("info", saved.get("page"));
		assertEquals("20000.00", facade.qryAmountLimit(limits(null, null, null)).get("cmdlimit"));
	}
}
