package com.dorralor.xconsole.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorralor.stub.MqBrokerStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.common.atmp.ChatManager;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The transaction monitor chain: MONITOR queue -> EngMonitor -> EngMsgHandle -> ChatManager push,
 * and queue statistics into txinfo.
 */
public class SuperviseTxMonitorTest extends WebTestBase {

	/** the rows handed to ChatManager.sendAll */
	private final List<List<String>> pushed = new ArrayList<List<String>>();
	private ChatManager saved;
	private JdbcTemplate jdbc;

	@Before
	public void capturePushes() {
		saved = MqServer.chatManager;
		MqServer.chatManager = new ChatManager() {
			public void sendAll(List<List<String>> detailLog) {
				synchronized (pushed) {
					pushed.addAll(detailLog);
				}
			}
		};
		jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
	}

	@After
	public void restore() {
		MqServer.chatManager = saved;
	}

	private static String bizMessage(String termid, String messageType, String amt) {
		return "<BizDataModule><TxData><ORGNO>00080000</ORGNO></TxData><BusinessInfo><Amt>" + amt + "</Amt>"
				+ "<TerminalID>" + termid + "</TerminalID><MessageType>" + messageType + "</MessageType>"
				+ "<PrimaryAcct>6224980450014733</PrimaryAcct><RespCode>00</RespCode></BusinessInfo>"
				+ "<TxProperty><ZJFTTIME>093005</ZJFTTIME><TxStatus>00</TxStatus><ZJFTDATE>20240102</ZJFTDATE>"
				+ "<TxType>2</TxType></TxProperty><System><ChannelId>ATM</ChannelId><NodeId>TXE</NodeId>"
				+ "<SerialNo>17</SerialNo></System></BizDataModule>";
	}

	private static String statMessage(String txCode, int queueWait, int transWait, int processing, int total) {
		return "<xConsole><txCode>" + txCode + "</txCode><serialNo>000001</serialNo><queueLength>3</queueLength>"
				+ "<queueWaitTime>" + queueWait + "</queueWaitTime><transWaitTime>" + transWait + "</transWaitTime>"
				+ "<processingTime>" + processing + "</processingTime><totalTime>" + total + "</totalTime>"
				+ "<txDate>20240102093005</txDate></xConsole>";
	}

	private static ActiveMQTextMessage text(String body) throws Exception {
		ActiveMQTextMessage m = new ActiveMQTextMessage();
		m.setText(body);
		return m;
	}

	private int txinfoRows(String txCode) {
		return jdbc.queryForInt("select count(*) from txinfo where txCode = ?", txCode);
	}

	private List<String> pushedRow(String termid) {
		synchronized (pushed) {
			for (List<String> row : pushed) {
				if (row.get(0).equals(termid)) {
					return row;
				}
			}
		}
		return null;
	}

	@Test
	public void messageOnTheBrokerArrivesAsPushedRowAndTxinfoRow() throws Exception {
		MqBrokerStub.start();
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(MqBrokerStub.URL);
		Connection connection = factory.createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue("MONITORQUEUE"));
			producer.send(session.createTextMessage(bizMessage("INFRA101", "2031", "10000")));
			producer.send(session.createTextMessage(statMessage("I8Q1", 10, 20, 30, 60)));
		} finally {
			connection.close();
		}
		// the console's EngMonitor retries the broker every 5 s until it is up
		long end = System.currentTimeMillis() + 60000;
		while ((pushedRow("INFRA101") == null || txinfoRows("I8Q1") == 0) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals("100.00", pushedRow("INFRA101").get(6));
		assertEquals(1, txinfoRows("I8Q1"));
	}

	@Test
	public void messageFieldsMakeTheRow() throws Exception {
		((MqServer) root.getBean("mqServer")).getTxTypeOrTxStatusFromDb();
		((AllOrgs) root.getBean("allOrgs")).getOrgFromDb();
		EngMsgHandle.getInstance().handleMsg(text(bizMessage("INFRA102", "2031", "12345")));
		List<String> row = pushedRow("INFRA102");
		assertEquals(15, row.size());
		assertEquals("[INFRA102, 17, TXE, ATM, 2031, 6224980450014733, 123.45, 取款, 00, 成功, "
				+ "2024-01-02 09:30:05, 00080000, 监控样例支行, 2, 00]", row.toString());
	}

	@Test
	public void managementMessagesAreNotShown() throws Exception {
		EngMsgHandle.getInstance().handleMsg(text(bizMessage("INFRA103", "0820", "0")));
		assertTrue(pushedRow("INFRA103") == null);
	}

	@Test
	public void queueStatisticsAreStoredOnlyWhenThePartsAddUpToTheTotal() throws Exception {
		EngMsgHandle.getInstance().handleMsg(text(statMessage("I8Q2", 10, 20, 30, 60)));
		EngMsgHandle.getInstance().handleMsg(text(statMessage("I8Q3", 10, 20, 30, 61)));
		assertEquals(1, txinfoRows("I8Q2"));
		assertEquals(0, txinfoRows("I8Q3"));
	}
}
