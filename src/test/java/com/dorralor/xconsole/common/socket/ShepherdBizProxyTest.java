/*
 * Calls BizProxy4ShepherdService through a client made by ShepherdRemote, against a BizEngine
 * listening on port 9911. It covers business dealing, key check values, terminal lookup, terminal
 * status and serial numbers. The engine is started once before all tests and stopped after them.
 */
package com.dorralor.xconsole.common.socket;

import static org.junit.Assert.assertEquals;

import java.net.BindException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dorralor.stub.BizEngine;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.shepherd.ShepherdRemote;
import com.dorralor.xconsole.shepherd.service.BizProxy4ShepherdService;

/** Business dealing through the remote face, with the business engine stand-in on socket.port. */
public class ShepherdBizProxyTest extends WebTestBase {

	@BeforeClass
	public static void startEngine() throws Exception {
		// Tries up to 21 times, a second apart, while the port is still bound, and rethrows the
		// last BindException after that.
		for (int i = 0;; i++) {
			try {
				BizEngine.start(9911);
				return;
			} catch (BindException busy) {
				if (i == 20) {
					throw busy;
				}
				Thread.sleep(1000);
			}
		}
	}

	@AfterClass
	public static void stopEngine() {
		BizEngine.stop();
	}

	@Test
	public void businessRequestsKeyChecksAndTerminalLookups() {
		BizProxy4ShepherdService biz = ShepherdRemote.client(servletContext, BizProxy4ShepherdService.class, "bizProxy4ShepherdService", "127.0.0.1");
		assertEquals("success", biz.dealBiz("90000001", "lon"));
		assertEquals("failed", biz.dealBiz("90000001", "xyz"));
		assertEquals("-1", biz.dealBiz("99999999", "lon"));
		// check value of the double length key 0123456789ABCDEFFEDCBA9876543210: 08D7B4
		assertEquals("0008D7B4", biz.checkKey("0123456789ABCDEFFEDCBA9876543210", "ZMK", "08D7B4"));
		// The answer is a two-digit result followed by the check value: 00 when the given value
		// matches, 01 when it does not, with the computed value after it either way.
		assertEquals("0108D7B4", biz.checkKey("0123456789ABCDEFFEDCBA9876543210", "ZMK", "000000"));
		Terminaldef term = biz.getTerm("90000002");
		assertEquals("C|0900|Shepherd street 2", term.getTermtype() + "|" + term.getOrgno() + "|" + term.getAddress());
		assertEquals(null, biz.getTerm("99999999"));
		assertEquals(2L, biz.getTerminalstatus("90000003"));
		assertEquals(-1L, biz.getTerminalstatus("99999999"));
		assertEquals(6, biz.generateSerialno().length());
	}
}
