/*
 * Monitors and controls a remote transaction engine MBean over JMX. A static initializer loads the
 * "txe.*" connection settings from TransProperty. getConn caches one connector and connection in
 * static fields that all instances share. monitor4Job and monitor both call getThreadPoolInfo and
 * getEngineEnvironment and parse the returned XML with dom4j into a TXEmonitor holding Tx entries:
 * monitor4Job uses the shared connection and discards it afterwards, while monitor uses its own
 * JMXConnHandler. removeTimeOutTx and reLoadChannel call single-String operations on the shared
 * connection, and reConnect replaces that connection, retrying until a connect succeeds.
 */
package com.dorralor.xconsole.common.jmx;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import com.dorralor.xconsole.common.TransProperty;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TXEClient {
	public static Log log = LogFactory.getLog(TXEClient.class);

	static String serverProtocol = "rmi";// 通讯协议
	static String serverHost = "host";// 连接MBeanServer的RMI控制
	static String namingHost = "127.0.0.1"; // 内部NamingService服务器
	static int namingPort = 9499;// naming工作端口
	static String jndiPath = "/jmx";// JNDI名称
	static String objectname = "TXE:name=systemCtrl";
	/**
	 * These are static and shared by every instance. getConn sets both of them, monitor4Job closes
	 * the connector and clears _conn, and reConnect replaces only _conn.
	 */
	private static JMXConnector _jmxConnector = null;
	private static MBeanServerConnection _conn = null;

	static {
		serverProtocol = TransProperty.getProperty("txe.serverProtocol");
		serverHost = TransProperty.getProperty("txe.serverHost");
		namingHost = TransProperty.getProperty("txe.namingHost");
		// A missing or non-numeric port throws NumberFormatException here, and the class then
		// fails to initialize.
		namingPort = Integer.parseInt(TransProperty.getProperty("txe.namingPort"));
		jndiPath = TransProperty.getProperty("txe.jndiPath");
		objectname = TransProperty.getProperty("txe.objectname");
	}

	synchronized public  MBeanServerConnection getConn() {
		
		if (_conn == null) {
			try {
				JMXServiceURL url = new JMXServiceURL("service:jmx:"
						+ serverProtocol + "://" + serverHost + "/jndi/rmi://"
						+ namingHost + ":" + namingPort + jndiPath);
				_jmxConnector = JMXConnectorFactory.connect(url);
				_conn = _jmxConnector.getMBeanServerConnection();
				return _conn;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}else{
			return _conn;
		}
	}

	public Object monitor4Job() {

		try {
			ObjectName name = new ObjectName(objectname);

			MBeanServerConnection conn = getConn();
			if (conn == null) {
				log.error("------JMX connect error------");
				return "-1";
			}

			TXEmonitor aTXEmonitor = new TXEmonitor();

			// A null params array and a null signature invoke the no-argument operation. The
			// result is read as XML text through toString.
			Object xml = conn
					.invoke(name, "getThreadPoolInfo", null, null);

			log.info("thread pool:" + xml);
			// Malformed XML makes parseText throw, and the catch below turns that into "-1".
			Document doc = DocumentHelper.parseText(xml.toString());

			// For example, a thread element with current="5", active="2", max="20" and min="1"
			// fills the four thread counts. If the element is missing, selectSingleNode returns
			// null, the next line throws, and the method returns "-1". A missing attribute stores
			// null in place of the empty default.
			Element element = (Element) doc
					.selectSingleNode("//threadPool/thread");
			aTXEmonitor.setCurrentThreadNum(element.attributeValue("current"));
			aTXEmonitor.setActiveThreadNum(element.attributeValue("active"));
			aTXEmonitor.setMaxThreadNum(element.attributeValue("max"));
			aTXEmonitor.setMinThreadNum(element.attributeValue("min"));

			element = (Element) doc.selectSingleNode("//threadPool/taskQueue");
			aTXEmonitor.setWaitTask(element.attributeValue("waitTask"));
			aTXEmonitor.setCapacity(element.attributeValue("capacity"));

			xml = conn
					.invoke(name, "getEngineEnvironment", null, null);

			log.info("engine enviroment:" + xml);
			doc = DocumentHelper.parseText(xml.toString());

			element = (Element) doc
					.selectSingleNode("//engineEnvironment/txList");
			aTXEmonitor.setCurrentTime(element.attributeValue("currentTime"));
			System.out.println(aTXEmonitor.getCurrentTime());
			// Each tx element becomes one Tx in document order. When there are no tx elements,
			// txList stays empty.
			List<Element> list = doc
					.selectNodes("//engineEnvironment/txList/tx");
			Tx tx = null;
			for (int i = 0; i < list.size(); i++) {
				tx = new Tx();

				element = list.get(i);
				tx.setSerialNo(element.attributeValue("serialNo"));
				tx.setChannel(element.attributeValue("channel"));
				tx.setTxCode(element.attributeValue("txCode"));
				tx.setStartTime(element.attributeValue("startTime"));
				// timeout="30000" becomes 30000L. A missing or non-numeric timeout or elapse value
				// throws, and the whole result becomes "-1".
				tx.setTimeoutConf(Long.parseLong(element
						.attributeValue("timeout")));
				tx.setElapse(Long.parseLong(element.attributeValue("elapse")));

				aTXEmonitor.getTxList().add(tx);

			}

			return aTXEmonitor;
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		} finally {
			try {
				// Runs after success and failure alike, so every monitor4Job call ends the shared
				// connection and the next getConn reconnects.
				if (_jmxConnector != null) {
					_jmxConnector.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// the connector is closed, so the cached connection must not be reused
			_conn = null;
		}
	}

	public Object monitor() {
		// A fresh handler is created on each call, so this path never touches the shared static
		// connection.
		JMXConnHandler jmxConnHandler = new JMXConnHandler();

		try {
			jmxConnHandler.getJmxConnector(serverProtocol,
					serverHost, namingHost, String.valueOf(namingPort), jndiPath);
			// Neither return value is used, because the handler keeps them in fields that
			// getObject reads. The order of these three calls matters, because getObject needs
			// both the connection and the name to be set. A failed connect throws IOException and
			// leads to "-1".
			jmxConnHandler.getJmxConn();
			jmxConnHandler.getObjectName(objectname);

			TXEmonitor aTXEmonitor = new TXEmonitor();

			// The handler swallows invocation errors and returns null, which then makes
			// xml.toString() throw and leads to "-1".
			Object xml = jmxConnHandler.getObject("getThreadPoolInfo", null);

			log.info("thread pool:" + xml);
			Document doc = DocumentHelper.parseText(xml.toString());

			Element element = (Element) doc
					.selectSingleNode("//threadPool/thread");
			aTXEmonitor.setCurrentThreadNum(element.attributeValue("current"));
			aTXEmonitor.setActiveThreadNum(element.attributeValue("active"));
			aTXEmonitor.setMaxThreadNum(element.attributeValue("max"));
			aTXEmonitor.setMinThreadNum(element.attributeValue("min"));

			element = (Element) doc.selectSingleNode("//threadPool/taskQueue");
			aTXEmonitor.setWaitTask(element.attributeValue("waitTask"));
			aTXEmonitor.setCapacity(element.attributeValue("capacity"));

			xml = jmxConnHandler.getObject("getEngineEnvironment", null);

			log.info("engine enviroment:" + xml);
			doc = DocumentHelper.parseText(xml.toString());

			element = (Element) doc
					.selectSingleNode("//engineEnvironment/txList");
			aTXEmonitor.setCurrentTime(element.attributeValue("currentTime"));
			System.out.println(aTXEmonitor.getCurrentTime());
			List<Element> list = doc
					.selectNodes("//engineEnvironment/txList/tx");
			Tx tx = null;
			for (int i = 0; i < list.size(); i++) {
				tx = new Tx();

				element = list.get(i);
				tx.setSerialNo(element.attributeValue("serialNo"));
				tx.setChannel(element.attributeValue("channel"));
				tx.setTxCode(element.attributeValue("txCode"));
				tx.setStartTime(element.attributeValue("startTime"));
				tx.setTimeoutConf(Long.parseLong(element
						.attributeValue("timeout")));
				tx.setElapse(Long.parseLong(element.attributeValue("elapse")));

				aTXEmonitor.getTxList().add(tx);

			}

			return aTXEmonitor;
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		} finally {
			// Closes this handler's connector on every path.
			jmxConnHandler.freeJmxConn();
		}
	}
	
	/**
	 * Passes serialNo as the only argument, with its String signature. Uses the cached connection
	 * and leaves it open.
	 */
	public Object  removeTimeOutTx(String serialNo){
		try{
			ObjectName  name = new ObjectName(objectname);

			MBeanServerConnection conn = getConn();
			if (conn == null) {
				log.error("------JMX connect error------");
				return "-1";
			}
			Object ret = conn.invoke(name, "removeTimeOutTx", new String[]{serialNo}, new String[]{String.class.getName()});
			log.info("removeTimeOutTx,serialNo=[" + serialNo + "] ret=[" + ret + "]");
			return ret;
		}catch(Exception e){
			e.printStackTrace();
		}

		// Reached only after an exception, and the shared connection is left as it was.
		return "-1";
	}
	
	
	/**
	 * Opens a new connector and stores only its connection in _conn. After a failure it sleeps
	 * 5000 ms and calls itself again, so it returns only once a connect succeeds, and every failed
	 * attempt adds a stack frame. An interrupt during the sleep is printed and the retries
	 * continue.
	 */
	public synchronized static MBeanServerConnection reConnect(){
		log.debug("RMI ReConnect Start");
		try {
			JMXServiceURL url = new JMXServiceURL("service:jmx:"
					+ serverProtocol + "://" + serverHost + "/jndi/rmi://"
					+ namingHost + ":" + namingPort + jndiPath);
			JMXConnector jmxConnector = JMXConnectorFactory.connect(url);
			_conn = jmxConnector.getMBeanServerConnection();
			log.debug("RMI ReConnect Success");
			return _conn;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		log.debug("RMI ReConnect Failed");
		return reConnect();
	}
	
	/**
	 * The two failure strings differ, so callers can tell a connection failure from a failed
	 * operation; both start with "-1|".
	 */
	public Object reLoadChannel(String channelId){
		try{
			ObjectName  name = new ObjectName(objectname);

			MBeanServerConnection conn = getConn();
			if (conn == null) {
				log.error("------JMX connect error------");
				return "-1|JMX connect error!";
			}
			Object ret = conn.invoke(name, "loadChannel", new String[]{channelId}, new String[]{String.class.getName()});
			log.info("reLoadChannel,channelId=[" + channelId + "] ret=[" + ret + "]");
			return ret;
		}catch(Exception e){
			e.printStackTrace();
		}
		return "-1|ReLoad channel error!";
	}
	
	/**
	 * Connects directly to a fixed local address on port 9499 and fetches the MBean's description.
	 * It then runs monitor4Job, which uses the configured settings instead of this address.
	 */
	public static void main(String args[]) throws Exception {
        JMXServiceURL address = new JMXServiceURL("service:jmx:rmi://127.0.0.1/jndi/rmi://127.0.0.1:9499/jmx");
        Map creationEnv = null;
        JMXConnector connector = JMXConnectorFactory.newJMXConnector(address,creationEnv);
        Map connectionEnv = null;
        connector.connect(connectionEnv);
        MBeanServerConnection serverConnection = connector.getMBeanServerConnection();

        ObjectName name = ObjectName.getInstance("TXE:name=systemCtrl");
        MBeanInfo mbInfo = serverConnection.getMBeanInfo(name);
        mbInfo.getOperations();
        
        System.out.println(new TXEClient().monitor4Job());
    }
	
}
