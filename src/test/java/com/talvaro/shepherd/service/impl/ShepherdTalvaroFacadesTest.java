/*
 * Exercises the fingerprint, account amount and charge services through remote proxies, each test
 * fetching its proxy by bean name through remote and checking results against rows it expects the
 * test database to hold for terminals 90000001 to 90000003. The fingerprint test adds and then
 * removes every print of 90000002, and the account test deletes the record it adds, so both end
 * without rows for that terminal. Only the error count test also reaches past the proxy, reading
 * the implementation bean's table directly.
 */
package com.talvaro.shepherd.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.MngAccountAmtTable;
import com.dorralor.xconsole.dao.atmp.RptCharge;
import com.dorralor.xconsole.shepherd.ShepherdRemote;
import com.talvaro.finger.FingerPrint;
import com.talvaro.shepherd.service.FingerPrint4ShepherdService;
import com.talvaro.shepherd.service.MngAccountAmt4ShepherdService;
import com.talvaro.shepherd.service.RptCharge4ShepherdService;

/** The fingerprint, account amount and charge facades, called remotely as the shepherd side does. */
public class ShepherdTalvaroFacadesTest extends WebTestBase {

	/**
	 * The name is also the bean name in the root context, as the direct getBean lookup of the same
	 * name shows; the caller address is always loopback.
	 */
	private <T> T remote(Class<T> type, String name) {
		return ShepherdRemote.client(servletContext, type, name, "127.0.0.1");
	}

	@Test
	public void fingerprintsAreAddedChangedQueriedAndDeleted() {
		FingerPrint4ShepherdService fp = remote(FingerPrint4ShepherdService.class, "fingerPrint4ShepherdService");
		fp.addFingerPrint("90000002", (byte) 1, "11AA 22BB");
		fp.addFingerPrint("90000002", (byte) 2, "33CC 44DD");
		fp.modifyFingerPrint("90000002", (byte) 2, "55EE 66FF");
		List<FingerPrint> prints = fp.queryFingerPrint("90000002");
		assertEquals(2, prints.size());
		// The stored template is "55EE 66FF" but the probe has no space, so the test expects match
		// to pass despite the spacing.
		assertTrue(fp.match("90000002", "55EE66FF"));
		fp.deleteFingerPrint("90000002", (byte) 1);
		assertEquals(1, fp.queryFingerPrint("90000002").size());
		// The one-argument overload removes every remaining print of the terminal, not a single
		// slot.
		fp.deleteFingerPrint("90000002");
		assertTrue(fp.queryFingerPrint("90000002").isEmpty());
	}

	@Test
	public void matchComparesStoredTemplatesAndErrorCountIsCleared() {
		FingerPrint4ShepherdService fp = remote(FingerPrint4ShepherdService.class, "fingerPrint4ShepherdService");
		assertTrue(fp.match("90000003", "4A1F 22C0 9B7E 0D35 61A8"));
		// Differs from the accepted template only in its last hex digit.
		assertFalse(fp.match("90000003", "4A1F 22C0 9B7E 0D35 61A9"));
		assertFalse(fp.match("90000001", "4A1F 22C0 9B7E 0D35 61A8"));
		assertEquals(3, fp.queryErrorTimes("90000003"));
		assertTrue(fp.clearErrorTimes("90000003"));
		assertEquals(0, fp.queryErrorTimes("90000003"));
		// a terminal with no counter reads 0 and gets one when cleared
		assertEquals(0, fp.queryErrorTimes("90000001"));
		assertTrue(fp.clearErrorTimes("90000001"));
		// Confirms through the implementation's DAO that clearing created exactly one check row
		// for a terminal that had none.
		assertEquals(1, ((FingerPrint4ShepherdServiceImpl) root.getBean("fingerPrint4ShepherdService"))
				.getFingerPrintCheckDAO().findByTermid("90000001").size());
	}

	@Test
	public void accountAmountRecordsAreQueriedUpdatedAndDeleted() {
		MngAccountAmt4ShepherdService amt = remote(MngAccountAmt4ShepherdService.class, "mngAccountAmt4ShepherdService");
		assertEquals("90000003", amt.queryMngAccAmtByTermId("90000003").getTermId());
		MngAccountAmtTable added = new MngAccountAmtTable();
		added.setTermId("90000002");
		amt.updateMngAccountAmt(added);
		assertNotNull(amt.queryMngAccAmtByTermId("90000002"));
		// A second update of the same object is only expected not to fail before deletion.
		amt.updateMngAccountAmt(added);
		amt.deleteMngAccountAmt(added);
		assertNull(amt.queryMngAccAmtByTermId("90000002"));
	}

	@Test
	public void reportedChargesAreQueriedByMonthAndTerminal() {
		RptCharge4ShepherdService charges = remote(RptCharge4ShepherdService.class, "rptCharge4ShepherdService");
		List<RptCharge> month = charges.queryRptCharge("201208");
		assertEquals(2, month.size());
		// The two-month form covers both months, giving three rows against two for one month.
		assertEquals(3, charges.queryRptCharge("201207", "201208").size());
		List<RptCharge> terms = charges.queryRptCharge(Arrays.asList("90000002", "90000001"), "201208");
		assertEquals("90000002", terms.get(0).getId().getTermid());
		assertEquals(19.5, terms.get(1).getYwlCharge(), 1e-9);
		List<RptCharge> range = charges.queryRptCharge(Arrays.asList("90000001"), "201207", "201208");
		// Range results are expected earliest month first.
		assertEquals("201207", range.get(0).getId().getDate());
		assertEquals(2, range.size());
	}
}
