/*
 * Holds one JMX remote connection and one target MBean name so callers can invoke operations on
 * that MBean or build a typed proxy for it. Calls must follow this order: open a connector with
 * either getJmxConnector overload, then call getJmxConn, then getObjectName, then getObject, and
 * finish with freeJmxConn. Each step stores its result in a field, and getObject reads both the
 * connection field and the name field.
 */
package com.dorralor.xconsole.common.jmx;

import java.io.IOException;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * 功能：获取MBean
 */
public class JMXConnHandler {

	/**
	 * Each getJmxConnector call overwrites this field, so freeJmxConn closes only the most recent
	 * connector.
	 */
	private JMXConnector jmxConnector = null;
	private MBeanServerConnection jmxConn = null;
	private ObjectName objName = null;

	public JMXConnHandler() {
	}

	/**
	 * 作用：通过协议、域名、命名域名、命名端口、应用名连接MBean 返回：jmx连接
	 * 
	 * @param serverProtocol
	 * @param serverHost
	 * @param namingHost
	 * @param namingPort
	 * @param jndiPath
	 * @return JMXConnector
	 * @throws IOException
	 */
	public JMXConnector getJmxConnector(String serverProtocol,
			String serverHost, String namingHost, String namingPort,
			String jndiPath) throws IOException {
		JMXServiceURL url = new JMXServiceURL("service:jmx:" + serverProtocol
				+ "://" + serverHost + "/jndi/rmi://" + namingHost + ":"
				+ namingPort + jndiPath);
		jmxConnector = JMXConnectorFactory.connect(url);
		return jmxConnector;
	}

	/**
	 * 作用：通过指定目的地址连接 返回：jmx连接
	 * 
	 * @param url
	 * @return JMXConnector
	 * @throws IOException
	 */
	public JMXConnector getJmxConnector(JMXServiceURL url) throws IOException {
		jmxConnector = JMXConnectorFactory.connect(url);
		return jmxConnector;
	}

	/**
	 * 返回接口：获取连接
	 * 
	 * @return MBeanServerConnection
	 * @throws IOException
	 */
	public MBeanServerConnection getJmxConn() throws IOException {
		// Returns null until a connector has been opened. This is the only place jmxConn is set,
		// and getObject needs it.
		if (jmxConnector != null) {
			jmxConn = jmxConnector.getMBeanServerConnection();
			return jmxConn;
		} else {
			return null;
		}
	}

	/**
	 * 返回接口：获取对象名
	 * 
	 * @param name
	 * @return ObjectName
	 */
	public ObjectName getObjectName(String name) {
		try {
			// Only a successful parse replaces objName. On a malformed or null name the method
			// returns null and the field keeps its earlier value.
			objName = new ObjectName(name);
			return objName;

		} catch (MalformedObjectNameException e) {

			e.printStackTrace();
		} catch (NullPointerException e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回接口：根据方法名以及函数参数调用方法 一般情况下，params为null 返回：方法的调用结果
	 * 
	 * @param methodName
	 * @param params
	 * @return Object
	 */
	public Object getObject(String methodName, String params[]) {
		Object obj = null;
		try {
			if (objName != null && jmxConn != null) {
				// The signature is passed as null, and a null params array invokes the operation
				// with no arguments. The result is null when the connection or the name has not
				// been set, or when any of the caught exceptions occurs.
				obj = jmxConn.invoke(objName, methodName, params, null);
			}
		} catch (InstanceNotFoundException e) {

			e.printStackTrace();
		} catch (MBeanException e) {

			e.printStackTrace();
		} catch (ReflectionException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return obj;

	}

	/**
	 * 返回接口：根据所给类和objName创建MBean代理对象并返回
	 * 
	 * @param cls
	 * @return Object
	 */
	public Object getObject(Class cls) {
		if (objName != null && jmxConn != null) {
			// Passing true makes the proxy also implement NotificationEmitter.
			return MBeanServerInvocationHandler.newProxyInstance(jmxConn,
					objName, cls, true);
		}
		return null;
	}

	/*
	 * 作用：关闭连接链接
	 */
	public void freeJmxConn() {
		// Close failures are only printed, and the field still refers to the closed connector
		// afterwards.
		if (jmxConnector != null) {
			try {
				jmxConnector.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

}
