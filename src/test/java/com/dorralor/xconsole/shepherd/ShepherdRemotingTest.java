package com.dorralor.xconsole.shepherd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.remoting.RemoteAccessException;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.tcp.TxMonitor4XconsoleInterface;
import com.dorralor.xconsole.dao.atmp.MngAccountAmtTable;
import com.dorralor.xconsole.shepherd.service.GlbCfgTbl4ShepherdService;
import com.dorralor.xconsole.shepherd.service.Paraversion4ShepherdService;
import com.dorralor.xconsole.shepherd.service.Role4ShepherdService;
import com.talvaro.shepherd.service.MngAccountAmt4ShepherdService;

public class ShepherdRemotingTest extends WebTestBase {

	private Map<String, Object> params() {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("locale", "zh_CN");
		return m;
	}

	@Test
	public void listedAddressReachesTheExportedFacades() {
		Role4ShepherdService role = ShepherdRemote.client(servletContext, Role4ShepherdService.class, "role4ShepherdService", "127.0.0.1");
		assertEquals("00", role.qry(params()).get("rtnCode"));
		Paraversion4ShepherdService para = ShepherdRemote.client(servletContext, Paraversion4ShepherdService.class, "paraversion4ShepherdService", "127.0.0.1");
		assertEquals("00", para.qryParaversion(params()).get("rtnCode"));
		GlbCfgTbl4ShepherdService limits = ShepherdRemote.client(servletContext, GlbCfgTbl4ShepherdService.class, "glbCfgTbl4ShepherdService", "127.0.0.1");
		Map<String, Object> remote = limits.qryAmountLimit(params());
		Map<String, Object> local = ((GlbCfgTbl4ShepherdService) root.getBean("glbCfgTbl4ShepherdService")).qryAmountLimit(params());
		assertEquals(local, remote);
		// the receiving end of supervise2shepherd hands the rows to the pages' push
		TxMonitor4XconsoleInterface monitor = ShepherdRemote.client(servletContext, TxMonitor4XconsoleInterface.class, "txMonitor4Xconsole", "127.0.0.1");
		List<List<String>> rows = new ArrayList<List<String>>();
		rows.add(new ArrayList<String>(Arrays.asList("90000001", "SHP0001")));
		monitor.sendTxList2Page(rows);
	}

	@Test
	public void unlistedAddressIsRefused() {
		MngAccountAmt4ShepherdService outside = ShepherdRemote.client(servletContext, MngAccountAmt4ShepherdService.class, "mngAccountAmt4ShepherdService", "192.0.2.10");
		MngAccountAmtTable amt = new MngAccountAmtTable();
		amt.setTermId("90000009");
		try {
			outside.updateMngAccountAmt(amt);
			fail("call from an unlisted address went through");
		} catch (RemoteAccessException expected) {
			// refused before the facade ran
		}
		MngAccountAmt4ShepherdService inside = ShepherdRemote.client(servletContext, MngAccountAmt4ShepherdService.class, "mngAccountAmt4ShepherdService", "127.0.0.1");
		assertNull(inside.queryMngAccAmtByTermId("90000009"));
	}
}
