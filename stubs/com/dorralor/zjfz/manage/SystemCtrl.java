/*
 * Stands in for the transaction engine's (TXE) control bean, which the console reaches as
 * TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl (creating it by class name when it
 * is not registered) and calls with invoke(name, operation, args, null). A DynamicMBean, so that operations are matched by name
 * whatever signature the caller sends. Registered in an engine of com.dorralor.stub.EngineJmxStub,
 * it records into and answers from that engine's record: node start and stop, trade and channel
 * reloads, the thread pool and the running transactions (as XML, read by TXEClient), removal of a
 * timed-out transaction.
 */
package com.dorralor.zjfz.manage;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import com.dorralor.stub.EngineJmxStub;
import com.dorralor.stub.EngineJmxStub.Engine;
import com.dorralor.stub.EngineJmxStub.Tx;
import com.dorralor.zjfz.util.ResultRet;

/**
 * Answers each JMX invoke by operation name alone, ignoring the signature, and records into or
 * reads from the Engine that preRegister finds for the MBean server it joins, so registering it in
 * any other server fails with IllegalStateException. Unknown operations throw ReflectionException,
 * and it has no attributes. Thread pool figures come from the running transaction count: with a
 * started node and 3 running, current is min(50, max(5, 3)) = 5, active is min(3, 5) = 3 and
 * waitTask is 0.
 */
public class SystemCtrl implements DynamicMBean, MBeanRegistration {

	private static final int MIN_THREADS = 5;
	private static final int MAX_THREADS = 50;
	private static final int QUEUE_CAPACITY = 1000;

	private Engine engine;

	public Object invoke(String actionName, Object[] params, String[] signature) throws ReflectionException {
		if ("resetLog".equals(actionName)) {
			engine.resetLog();
			return null;
		}
		if ("start".equals(actionName)) {
			return new ResultRet(engine.start(String.valueOf(params[0])));
		}
		if ("stop".equals(actionName)) {
			return new ResultRet(engine.stop());
		}
		if ("loadTrade".equals(actionName)) {
			StringBuilder codes = new StringBuilder();
			for (int i = 0; params != null && i < params.length; i++) {
				codes.append(i == 0 ? "" : "|").append(params[i]);
			}
			engine.record("loadTrade " + codes);
			return null;
		}
		if ("loadChannel".equals(actionName)) {
			String channelId = params == null || params[0] == null ? "" : params[0].toString().trim();
			engine.record("loadChannel " + channelId);
			return channelId.length() == 0 ? "-1|no channel id" : "0|channel " + channelId + " reloaded";
		}
		if ("removeTimeOutTx".equals(actionName)) {
			return engine.removeTimeOutTx(String.valueOf(params[0]));
		}
		if ("getThreadPoolInfo".equals(actionName)) {
			synchronized (engine) {
				int running = engine.txs.size();
				int current = engine.started.isEmpty() ? 0 : Math.min(MAX_THREADS, Math.max(MIN_THREADS, running));
				int active = Math.min(running, current);
				return "<threadPool><thread current=\"" + current + "\" active=\"" + active + "\" max=\"" + MAX_THREADS
						+ "\" min=\"" + MIN_THREADS + "\"/><taskQueue waitTask=\"" + (running - active) + "\" capacity=\""
						+ QUEUE_CAPACITY + "\"/></threadPool>";
			}
		}
		if ("getEngineEnvironment".equals(actionName)) {
			StringBuilder xml = new StringBuilder("<engineEnvironment><txList currentTime=\"")
					.append(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).append("\">");
			synchronized (engine) {
				for (Tx tx : engine.txs.values()) {
					xml.append("<tx serialNo=\"").append(tx.serialNo).append("\" channel=\"").append(tx.channel)
							.append("\" txCode=\"").append(tx.txCode).append("\" startTime=\"").append(tx.startTime())
							.append("\" timeout=\"").append(tx.timeout).append("\" elapse=\"").append(tx.elapse()).append("\"/>");
				}
			}
			return xml.append("</txList></engineEnvironment>").toString();
		}
		throw new ReflectionException(new NoSuchMethodException(actionName), "no operation " + actionName);
	}

	public MBeanInfo getMBeanInfo() {
		MBeanParameterInfo[] id = { new MBeanParameterInfo("id", String.class.getName(), "node id") };
		MBeanOperationInfo[] ops = {
				new MBeanOperationInfo("resetLog", "reopens the engine's log", null, "void", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("start", "starts the node", id, ResultRet.class.getName(), MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("stop", "stops the engine", null, ResultRet.class.getName(), MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("loadTrade", "reloads trades", null, "void", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("loadChannel", "reloads a channel", null, "java.lang.String", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("removeTimeOutTx", "drops a timed-out transaction", null, "java.lang.String", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("getThreadPoolInfo", "thread pool as XML", null, "java.lang.String", MBeanOperationInfo.INFO),
				new MBeanOperationInfo("getEngineEnvironment", "running transactions as XML", null, "java.lang.String", MBeanOperationInfo.INFO) };
		return new MBeanInfo(getClass().getName(), "transaction engine control", null, null, ops, null);
	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException {
		throw new AttributeNotFoundException(attribute);
	}

	public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
		throw new AttributeNotFoundException(attribute.getName());
	}

	public AttributeList getAttributes(String[] attributes) {
		return new AttributeList();
	}

	public AttributeList setAttributes(AttributeList attributes) {
		return new AttributeList();
	}

	public ObjectName preRegister(MBeanServer server, ObjectName name) {
		engine = EngineJmxStub.engineOf(server);
		if (engine == null) {
			throw new IllegalStateException("not an engine of EngineJmxStub");
		}
		return name;
	}

	public void postRegister(Boolean registrationDone) {
	}

	public void preDeregister() {
	}

	public void postDeregister() {
	}
}
