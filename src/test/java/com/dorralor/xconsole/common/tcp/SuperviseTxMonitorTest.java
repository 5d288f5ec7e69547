/*
 * Exercises the console's monitoring pipeline end to end and in parts. Text messages put on the
 * broker stub's MONITORQUEUE become rows handed to ChatManager.sendAll and rows in txinfo, and
 * EngMsgHandle turns single messages into rows. ChatManager pushes to several open pages, and the
 * queue and topic handler factories build, use or refuse message handlers. Before each test the
 * static MqServer.chatManager is swapped for a recorder; afterwards the saved one is put back and
 * every broker connection the test opened is closed.
 */
package com.dorralor.xconsole.common.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorralor.stub.MqBrokerStub;
import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.common.atmp.ChatManager;
import com.dorralor.xconsole.common.mqserver.IMessageHandler;
import com.dorralor.xconsole.common.mqserver.MessageHandlerConf;
import com.dorralor.xconsole.common.mqserver.MessagePublishHFactory;
import com.dorralor.xconsole.common.mqserver.MessagePublishHandler;
import com.dorralor.xconsole.common.mqserver.MessageQueueHFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.directwebremoting.Container;
import org.directwebremoting.ScriptSession;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * The transaction monitor chain: MONITOR queue -> EngMonitor -> EngMsgHandle -> ChatManager push,
 * and queue statistics into txinfo.
 */
public class SuperviseTxMonitorTest extends WebTestBase {

	/** the rows handed to ChatManager.sendAll */
	private final List<List<String>> pushed = new ArrayList<List<String>>();
	private ChatManager saved;
	private JdbcTemplate jdbc;
	/** the broker connections a test opened for its own handlers */
	private final List<Connection> connections = new ArrayList<Connection>();

	@Before
	public void capturePushes() {
		// MqServer.chatManager is static and shared by every test in the run, so the original is
		// kept here and restored in restore. Without that, later tests would push into this test's
		// list.
		saved = MqServer.chatManager;
		MqServer.chatManager = new ChatManager() {
			public void sendAll(List<List<String>> detailLog) {
				// Pushes can come from the console's monitor thread while the test reads, so both
				// sides lock pushed.
				synchronized (pushed) {
					pushed.addAll(detailLog);
				}
			}
		};
		jdbc = new JdbcTemplate((DataSource) root.getBean("dataSource"));
	}

	@After
	public void restore() throws Exception {
		MqServer.chatManager = saved;
		for (Connection connection : connections) {
			connection.close();
		}
	}

	private static String bizMessage(String termid, String messageType, String amt) {
		// Amt is in hundredths: 10000 is shown as 100.00 and 12345 as 123.45.
		return "<BizDataModule><TxData><ORGNO>00080000</ORGNO></TxData><BusinessInfo><Amt>" + amt + "</Amt>"
				+ "<TerminalID>" + termid + "</TerminalID><MessageType>" + messageType + "</MessageType>"
				+ "<PrimaryAcct>6224980450014733</PrimaryAcct><RespCode>00</RespCode></BusinessInfo>"
				+ "<TxProperty><ZJFTTIME>093005</ZJFTTIME><TxStatus>00</TxStatus><ZJFTDATE>20240102</ZJFTDATE>"
				+ "<TxType>2</TxType></TxProperty><System><ChannelId>ATM</ChannelId><NodeId>TXE</NodeId>"
				+ "<SerialNo>17</SerialNo></System></BizDataModule>";
	}

	private static String statMessage(String txCode, int queueWait, int transWait, int processing, int total) {
		// A statistics message is stored only when the three parts sum to the total: 10+20+30=60
		// is kept, while 61 is dropped.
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

	/**
	 * Returns the first pushed row whose first column is the terminal id, or null when none has
	 * arrived yet.
	 */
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
		// Polls every 200 ms for up to 60 s until both the pushed row and the txinfo row exist. If
		// time runs out, the assertions below fail.
		while ((pushedRow("INFRA101") == null || txinfoRows("I8Q1") == 0) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		// Column 6 of a pushed row is the amount.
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
		// ZJFTDATE 20240102 and ZJFTTIME 093005 are joined as 2024-01-02 09:30:05.
		assertEquals("[INFRA102, 17, TXE, ATM, 2031, 6224980450014733, 123.45, 取款, 00, 成功, "
				+ "2024-01-02 09:30:05, 00080000, 监控样例支行, 2, 00]", row.toString());
	}

	@Test
	public void managementMessagesAreNotShown() throws Exception {
		// Message type 0820 is left out of the push, while 2031 above is shown.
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

	/** An object of type that gives answer to method and null to any other call. */
	private static <T> T answering(Class<T> type, final String method, final Object answer) {
		// A JDK dynamic proxy over the single interface, matched on method name only, so every
		// overload of that name gets the same answer.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals(method) ? answer : null;
			}
		}));
	}

	/** Opens the monitor page in a new HTTP session: ChatManager.createSession as the page's DWR call. */
	private String openMonitorPage(ScriptSession page) {
		// The chain is WebContextFactory, Container.getBean, WebContextBuilder.get, then
		// WebContext.getScriptSession. Code asking DWR for the current context during
		// createSession therefore sees page as its script session.
		WebContext context = answering(WebContext.class, "getScriptSession", page);
		WebContextFactory.attach(answering(Container.class, "getBean",
				answering(WebContextFactory.WebContextBuilder.class, "get", context)));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		// A fresh session per call gives each page its own id, which is the key later passed to
		// destroySession.
		request.setSession(new MockHttpSession(servletContext));
		ChatManager.createSession(request);
		return request.getSession().getId();
	}

	@Test
	public void aPageClosedDuringAPushLeavesTheOtherPagesTheirRows() throws Exception {
		final List<String> reached = new ArrayList<String>();
		// A one-element array lets the anonymous handlers read a flag set after they are made;
		// addScript calls before the push starts are ignored.
		final boolean[] pushing = { false };
		final String[] ids = new String[2];
		try {
			for (int i = 0; i < ids.length; i++) {
				final int page = i;
				// the user closes the page as the push reaches it
				ids[i] = openMonitorPage((ScriptSession) Proxy.newProxyInstance(ScriptSession.class.getClassLoader(),
						new Class<?>[] { ScriptSession.class }, new InvocationHandler() {
							public Object invoke(Object proxy, Method m, Object[] args) {
								// The first addScript a page gets during the push destroys that
								// page's session, as if the user closed it then. The reached check
								// keeps this to once per page.
								if (pushing[0] && m.getName().equals("addScript") && !reached.contains(ids[page])) {
									reached.add(ids[page]);
									ChatManager.destroySession(ids[page]);
								}
								return null;
							}
						}));
			}
			pushing[0] = true;
			new ChatManager().sendAll(Arrays.asList(Arrays.asList("INFRA104")));
			// Both pages reached means closing one page in the middle of sendAll did not stop the
			// push to the other.
			assertTrue(reached.contains(ids[0]) && reached.contains(ids[1]));
		} finally {
			// Detaches the DWR context built above and removes both pages, so later tests start
			// without them.
			WebContextFactory.attach(answering(Container.class, "getBean", null));
			for (String id : ids) {
				ChatManager.destroySession(id);
			}
		}
	}

	private static MessageHandlerConf conf(String destination) {
		// Handler name and destination share one string, and messages are sent as bytes.
		MessageHandlerConf conf = new MessageHandlerConf();
		conf.setMessageHandlerName(destination);
		conf.setDestinationName(destination);
		conf.setMessageType("bytes");
		return conf;
	}

	/** The queue handler factory on the given connection instead of the shared one. */
	private static MessageQueueHFactory queueFactoryOn(final Connection connection) {
		// Only getConnection is replaced, so the factory's own set-up runs on the given
		// connection, which may be null or closed.
		return new MessageQueueHFactory() {
			public Connection getConnection(MessageHandlerConf messageHandlerConf) {
				return connection;
			}
		};
	}

	private Connection brokerConnection() throws Exception {
		MqBrokerStub.start();
		// Each opened connection is recorded so restore closes it. Start is needed for a JMS
		// connection to deliver messages to consumers.
		Connection connection = new ActiveMQConnectionFactory(MqBrokerStub.URL).createConnection();
		connections.add(connection);
		connection.start();
		return connection;
	}

	private IMessageHandler queueHandler(String queue) throws Exception {
		return queueFactoryOn(brokerConnection()).createMessageHandler(conf(queue));
	}

	private static int body(Message message) throws Exception {
		return ((BytesMessage) message).readByte();
	}

	@Test
	public void aByteSendWithPriorityAndTimeToLiveLeavesTheLaterSendsTheDefaults() throws Exception {
		IMessageHandler handler = queueHandler("HANDLERBYTES");
		// Priority 9 and a time to live of 60000 ms apply to this send only. The next send must
		// fall back to the default priority and an expiration of 0, which JMS uses for never
		// expiring.
		handler.send(new byte[] { 1 }, 9, 60000L);
		handler.send(new byte[] { 2 });
		Message first = handler.receive(5000);
		Message later = handler.receive(5000);
		assertEquals(1, body(first));
		assertEquals(9, first.getJMSPriority());
		assertEquals(2, body(later));
		assertEquals(Message.DEFAULT_PRIORITY, later.getJMSPriority());
		assertEquals(0, later.getJMSExpiration());
	}

	@Test
	public void aConsumerGivenToAReceiveServesTheLaterReceivesToo() throws Exception {
		IMessageHandler handler = queueHandler("HANDLERTIMED");
		MessageConsumer consumer = handler.getSession().createConsumer(handler.getDestination());
		for (byte b = 1; b <= 3; b++) {
			handler.send(new byte[] { b });
		}
		// Messages 1 and 2 come through the consumer passed in, and message 3 reaches a receive
		// without one.
		assertEquals(1, body(handler.receive(consumer, 5000)));
		assertEquals(2, body(handler.receive(consumer, 5000)));
		assertEquals(3, body(handler.receive(5000)));

		IMessageHandler nowait = queueHandler("HANDLERNOWAIT");
		MessageConsumer own = nowait.getSession().createConsumer(nowait.getDestination());
		nowait.send(new byte[] { 4 });
		nowait.send(new byte[] { 5 });
		// The same holds with receiveNowait: 4 via the passed consumer, then 5 with null.
		assertEquals(4, body(firstWaiting(nowait, own)));
		assertEquals(5, body(firstWaiting(nowait, null)));
	}

	/** receiveNowait again until a message has reached the consumer, for up to 5 s */
	private static Message firstWaiting(IMessageHandler handler, MessageConsumer consumer) throws Exception {
		Message message = null;
		// Spins without sleeping until a message arrives or 5 s pass, since receiveNowait returns
		// at once; the result is null on timeout.
		for (long end = System.currentTimeMillis() + 5000; message == null && System.currentTimeMillis() < end;) {
			message = handler.receiveNowait(consumer);
		}
		return message;
	}

	@Test
	public void aHandlerWhoseSetUpFailsIsNotHandedOut() throws Exception {
		Connection lost = brokerConnection();
		// Closed right after opening, so any session made on it fails.
		lost.close();
		// no connection to the broker
		assertNull(queueFactoryOn(null).createMessageHandler(conf("HANDLERNONE")));
		// the connection was lost, so no session can be made on it
		assertNull(queueFactoryOn(lost).createMessageHandler(conf("HANDLERLOST")));
		// the listener class of an asynchronous handler cannot be loaded
		MessageHandlerConf asynchronous = conf("HANDLERASYNC");
		asynchronous.setComsumptionType("asynchorous");
		asynchronous.setMessageListener("messageListener");
		assertNull(queueFactoryOn(brokerConnection()).createMessageHandler(asynchronous));
		// no connection to the broker, for a topic
		assertNull(new MessagePublishHFactory() {
			public Connection getConnection(MessageHandlerConf messageHandlerConf) {
				return null;
			}
		}.createMessageHandler(conf("HANDLERTOPIC")));
	}

	@Test
	public void aTopicHandlerUsesTheConfiguredBrokerAndReportsAFailedSend() throws Exception {
		MqBrokerStub.start();
		MessageHandlerConf conf = conf("HANDLERTOPIC");
		conf.setJMSType("topic");
		conf.setMessageType("text");
		conf.setConnectionFactory("org.apache.activemq.ActiveMQConnectionFactory");
		// The clientID option in the URL is set on the connection, which the next line reads back.
		conf.setBrokerUrl(MqBrokerStub.URL + "?jms.clientID=HANDLERTOPIC");
		MessagePublishHFactory factory = new MessagePublishHFactory();
		try {
			MessagePublishHandler handler = (MessagePublishHandler) factory.createMessageHandler(conf);
			assertEquals("HANDLERTOPIC", handler.getCn().getClientID());
			// the broker connection is lost
			handler.getCn().close();
			try {
				// Publishing on the closed connection must throw a RuntimeException whose cause is
				// the JMSException from the broker client.
				handler.send("INFRA105");
				fail("a publish after the connection was lost went unreported");
			} catch (RuntimeException e) {
				assertTrue(e.getCause() instanceof JMSException);
			}
		} finally {
			// Runs even when an assertion fails, so the factory's connection is closed before
			// other tests use the broker.
			factory.closeConnection();
		}
	}
}
