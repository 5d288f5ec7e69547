/*
 * Fetches connection-pool information from a remote server MBean over JMX. The constructor
 * replaces the default connection settings with "bep.*" values from TransProperty.
 * getConnectionPoolInfo parses the object name and calls getConn to open a fresh connector. It
 * then calls getConnectionPoolInfo through a typed BEPServerMBean proxy and closes the connector
 * in its finally block. The return type is Object because the result is either the pool
 * information, "404" when no connection could be made, or "-1" for a malformed object name.
 */
package com.dorralor.xconsole.common.jmx;

import com.dorralor.xconsole.common.fileOperate.TransProperty;
import com.dorralor.zjfz.connectionpool.ConnectionPoolInfo;
import com.dorralor.zjfz.mx4j.BEPServerMBean;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class PoolInfoClient {
	/**
	 * The constructor overwrites every one of these defaults with property values, so after
	 * construction only the setters can change them.
	 */
	String serverProtocol = "rmi";// 通讯协议
	String serverHost = "host";// 连接MBeanServer的RMI控制
	String namingHost = "127.0.0.1"; // 内部NamingService服务器
	int namingPort = 9399;// naming工作端口
	String jndiPath = "/jmx";// JNDI名称
	String objectname = "BEP:name=BEPServer";
	TransProperty transProperty = new TransProperty();
	/**
	 * Set by getConn and closed in the finally block of getConnectionPoolInfo.
	 */
	JMXConnector jmxConnector = null;

	public String getServerProtocol() {
		return serverProtocol;
	}

	public void setServerProtocol(String serverProtocol) {
		this.serverProtocol = serverProtocol;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getNamingHost() {
		return namingHost;
	}

	public void setNamingHost(String namingHost) {
		this.namingHost = namingHost;
	}

	public int getNamingPort() {
		return namingPort;
	}

	public void setNamingPort(int namingPort) {
		this.namingPort = namingPort;
	}

	public String getJndiPath() {
		return jndiPath;
	}

	public void setJndiPath(String jndiPath) {
		this.jndiPath = jndiPath;
	}

	public String getObjectname() {
		return objectname;
	}

	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}

	public PoolInfoClient() {
		serverProtocol = transProperty.getProperty("bep.serverProtocol");
		serverHost = transProperty.getProperty("bep.serverHost");
		namingHost = transProperty.getProperty("bep.namingHost");
		// Integer.parseInt throws NumberFormatException when the property is missing or not
		// numeric, and construction then fails.
		namingPort = Integer.parseInt(transProperty.getProperty("bep.namingPort"));
		jndiPath = transProperty.getProperty("bep.jndiPath");
		objectname = transProperty.getProperty("bep.objectname");
	}

	/**
	 * Opens a new connection on every call and keeps its connector for getConnectionPoolInfo to
	 * close. Returns null when the URL is malformed or the connect fails.
	 */
	public MBeanServerConnection getConn() {
		MBeanServerConnection connection = null;
		try {
			JMXServiceURL url = new JMXServiceURL("service:jmx:"
					+ serverProtocol + "://" + serverHost + "/jndi/rmi://"
					+ namingHost + ":" + namingPort + jndiPath);
			jmxConnector = JMXConnectorFactory.connect(url);
			connection = jmxConnector.getMBeanServerConnection();

			return connection;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This point is reached only after a caught exception, so the value returned here is null.
		return connection;
	}

	public Object getConnectionPoolInfo() {
		try {
			// A malformed name from the "bep.objectname" property fails here, before any
			// connection is opened, and leads to "-1".
			ObjectName StartBEPServerMBeanName = new ObjectName(
					objectname);
			MBeanServerConnection conn = getConn();
			// The proxy makes no remote call here. Connection errors surface only when a method is
			// called on it below; without a connection there is no proxy.
			BEPServerMBean startBEPServer = conn == null ? null : MBeanServerInvocationHandler
					.newProxyInstance(conn, StartBEPServerMBeanName,
							BEPServerMBean.class, true);
			if (startBEPServer == null) {
				// "404" is a plain String marker, so callers tell success from failure by checking
				// the type of the result.
				return "404";
			} else {
				// Any failure of this remote call is not caught here and propagates to the caller,
				// but the finally block still closes the connector.
				return startBEPServer.getConnectionPoolInfo();
			}
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
			return "-1";
		} finally {
			try {
				// Closes the connector from the most recent getConn on every path, so each lookup
				// uses its own short-lived connection.
				if (jmxConnector != null) {
					jmxConnector.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void main(String args[]){
		PoolInfoClient c = new PoolInfoClient();
		// Runs one lookup using the values from the properties file and prints the result.
		ConnectionPoolInfo i = (ConnectionPoolInfo)c.getConnectionPoolInfo();
		System.out.println(i);
		
	}

}
