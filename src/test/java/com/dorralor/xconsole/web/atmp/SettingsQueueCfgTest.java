/*
 * Tests the message-queue settings at /queueCfg.do: the list, the detail page, the edit page that
 * splits a broker URL into its parts, a save read back through that edit page, and the refusal of
 * a URL of another shape. The save sends the URL parts separately and checks that the stored URL
 * is assembled from them. The save test changes queue SMS in the shared database, and the last
 * test leaves queue CFGVM there.
 */
package com.dorralor.xconsole.web.atmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.dorralor.xconsole.WebTestBase;
import com.dorralor.xconsole.dao.atmp.QueueCfgTable;
import com.dorralor.xconsole.dao.atmp.QueueCfgTableDAO;

public class SettingsQueueCfgTest extends WebTestBase {

	@Test
	public void listShowsTheQueues() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/queueCfg.do", "action", "qryQueueCfg");
		assertEquals("atmp/queue/qryQueueList", view(req));
		assertTrue(((List<?>) req.getAttribute("queueList")).size() >= 3);
		// All queues fit on one page.
		assertEquals("1", req.getAttribute("totalPage"));
	}

	@Test
	public void detailShowsTheMonitorQueue() throws Exception {
		signIn();
		MockHttpServletRequest req = request("/queueCfg.do", "action", "qryQueue_display", "handlerName", "MONITOR");
		assertEquals("atmp/queue/queueDetail", view(req));
		assertEquals("tcp://127.0.0.1:61616", ((QueueCfgTable) req.getAttribute("queueCfgTable")).getBrokerUrl());
	}

	@Test
	public void editPageSplitsTheBrokerUrl() throws Exception {
		signIn();
		MockHttpServletRequest plain = request("/queueCfg.do", "action", "modQueue_display", "handlerName", "MONITOR");
		assertEquals("atmp/queue/modQueue", view(plain));
		// The empty text before the first "|" means reConnect is set to an empty string for a URL
		// without a prefix; a null would print as "null".
		assertEquals("|tcp|127.0.0.1|61616", plain.getAttribute("reConnect") + "|" + plain.getAttribute("commType") + "|"
				+ plain.getAttribute("address") + "|" + plain.getAttribute("port"));
		MockHttpServletRequest failover = request("/queueCfg.do", "action", "modQueue_display", "handlerName", "TXSTAT");
		view(failover);
		// A "failover:" prefix goes into reConnect, and the rest is split as before.
		assertEquals("failover|tcp|127.0.0.1|61616", failover.getAttribute("reConnect") + "|" + failover.getAttribute("commType") + "|"
				+ failover.getAttribute("address") + "|" + failover.getAttribute("port"));
	}

	@Test
	public void whatTheEditPageSendsIsStoredAndShownAgain() throws Exception {
		signIn();
		// The URL is sent as parts: reConnect, commType, address and port.
		MockHttpServletRequest save = request("/queueCfg.do", "action", "modQueueSubmit", "handlerName", "SMS",
				"connectionFactory", "ActiveMQConnectionFactory", "destinationName", "SMS.OUT", "reConnect", "failover",
				"commType", "tcp", "address", "127.0.0.1", "port", "61617", "messageType", "bytes", "deliveryMode", "NON_PERSISTENT",
				"transactType", "true", "needQueueBrowser", "true", "disableMessageId", "true", "disableTimeStamp", "true",
				"acknowledgeMode", "CLIENT_ACKNOWLEDGE", "description", "短信队列二");
		assertEquals("pageinfo", view(save));
		MockHttpServletRequest shown = request("/queueCfg.do", "action", "modQueue_display", "handlerName", "SMS");
		view(shown);
		// The edit page stores the queue under "queue", while the detail page uses
		// "queueCfgTable".
		QueueCfgTable q = (QueueCfgTable) shown.getAttribute("queue");
		assertEquals("failover:tcp://127.0.0.1:61617", q.getBrokerUrl());
		assertEquals("ActiveMQConnectionFactory|SMS.OUT|bytes|NON_PERSISTENT|true|true|true|true|CLIENT_ACKNOWLEDGE|短信队列二",
				q.getConnectionFactory() + "|" + q.getDestinationName() + "|" + q.getMessageType() + "|" + q.getDeliveryMode() + "|"
						+ q.getTransactType() + "|" + q.getNeedQueueBrowser() + "|" + q.getDisableMessageId() + "|"
						+ q.getDisableTimeStamp() + "|" + q.getAcknowLedgeMode() + "|" + q.getQueueDescription());
		// The queue manager was not sent, and the save keeps the value already stored.
		assertEquals("QM_SMS", q.getIbmmqQueuemanager());
		assertEquals("61617", shown.getAttribute("port"));
	}

	@Test
	public void brokerUrlOfOtherShapeIsRefused() throws Exception {
		QueueCfgTable vm = new QueueCfgTable();
		vm.setHandlerName("CFGVM");
		vm.setBrokerUrl("vm://localhost");
		((QueueCfgTableDAO) root.getBean("QueueCfgTableDAO")).getHibernateTemplate().saveOrUpdate(vm);
		signIn();
		MockHttpServletRequest req = request("/queueCfg.do", "action", "modQueue_display", "handlerName", "CFGVM");
		assertEquals("info", view(req));
		assertEquals("brokerUrl格式错误!", req.getAttribute("message"));
	}
}
