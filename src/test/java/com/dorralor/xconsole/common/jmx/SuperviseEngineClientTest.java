/*
 * Drives the engine monitor clients against EngineJmxStub. A transaction is started on the TXE
 * engine and read back through TXEClient, a client address is added to FEP and looked up through
 * TermConnClient, and the BEP pool is read through PoolInfoClient. Connection counts on the stub
 * are compared before and after, to show each client closes what it opens. A naming port with no
 * engine behind it shows the failure answers.
 */
package com.dorralor.xconsole.common.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorralor.stub.EngineJmxStub;
import com.dorralor.stub.EngineJmxStub.Engine;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.zjfz.connectionpool.ConnectionPoolInfo;

import java.util.ArrayList;

import org.junit.Test;

/** The engine monitor page's data (TXEClient, TermConnClient, PoolInfoClient) from the engines. */
public class SuperviseEngineClientTest extends WebTestBase {

	@Test
	public void engineMonitorGivesThePoolAndTheRunningTransactions() throws Exception {
		EngineJmxStub.start();
		Engine txe = EngineJmxStub.engine("TXE");
		// Started 9000 ms ago with a 5000 ms timeout, so it is already over its limit and its
		// elapsed time is at least 9000.
		txe.begin(new EngineJmxStub.Tx("I8T1", "ATM", "1010", System.currentTimeMillis() - 9000, 5000));
		try {
			TXEClient client = new TXEClient();
			TXEmonitor monitor = (TXEmonitor) client.monitor4Job();
			assertEquals("50", monitor.getMaxThreadNum());
			Tx tx = null;
			for (Tx t : monitor.getTxList()) {
				if (t.getSerialNo().equals("I8T1")) {
					tx = t;
				}
			}
			assertEquals("1010", tx.getTxCode());
			assertEquals(5000L, tx.getTimeoutConf());
			assertTrue(tx.getElapse() >= 9000L);
			// Answers come as code|text, with 0 for success.
			assertEquals("0|transaction I8T1 removed", client.removeTimeOutTx("I8T1"));
			assertEquals("0|channel ATM reloaded", client.reLoadChannel("ATM"));
		} finally {
			txe.finish("I8T1");
		}
	}

	@Test
	public void connectedTerminalsComeFirstAndTheBepPoolIsRead() throws Exception {
		EngineJmxStub.start();
		EngineJmxStub.engine("FEP").clients.add("127.0.88.1");
		int fepConnections = EngineJmxStub.connections("FEP");
		try {
			TermConnClient client = new TermConnClient();
			ArrayList<?> ips = (ArrayList<?>) client.getTermConn();
			assertTrue(ips.toString().contains("127.0.88.1"));
			String[] lines = client.qryTermByIPList(ips).split("\n", -1);
			assertTrue(lines[0].contains("88000001"));
			assertTrue(!lines[1].contains("88000001"));
			// no terminal connected: all are listed after the newline
			lines = client.qryTermByIPList(new ArrayList<Object>()).split("\n", -1);
			assertEquals("", lines[0]);
			assertTrue(lines[1].contains("88000001"));
		} finally {
			EngineJmxStub.engine("FEP").clients.remove("127.0.88.1");
		}
		assertEquals(fepConnections, EngineJmxStub.connections("FEP"));
		int bepConnections = EngineJmxStub.connections("BEP");
		assertTrue(new PoolInfoClient().getConnectionPoolInfo() instanceof ConnectionPoolInfo);
		assertEquals(bepConnections, EngineJmxStub.connections("BEP"));
	}

	@Test
	public void anUnreachableEngineGivesTheFailureAnswer() {
		TermConnClient terms = new TermConnClient();
		terms.setNamingPort(9909);
		assertEquals("创建远程连接失败", terms.getTermConn());
		PoolInfoClient pool = new PoolInfoClient();
		pool.setNamingPort(9909);
		assertEquals("404", pool.getConnectionPoolInfo());
	}
}
