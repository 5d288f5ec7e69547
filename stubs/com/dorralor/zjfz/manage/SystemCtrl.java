/*
 * Stands in for the transaction engine's (TXE) control bean, which the console reaches as
 * TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl (creating it by class name when it
 * is not registered) and calls with invoke(name, operation, args, null). A DynamicMBean, so that operations are matched by name
 * whatever signature the caller sends. Registered in an engine of com.dorralor.stub.EngineJmxStub,
 * it records into and answers from that engine's record.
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
import com.dorralor.zjfz.util.ResultRet;

public class SystemCtrl implements DynamicMBean, MBeanRegistration {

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
		throw new ReflectionException(new NoSuchMethodException(actionName), "no operation " + actionName);
	}

	public MBeanInfo getMBeanInfo() {
		MBeanParameterInfo[] id = { new MBeanParameterInfo("id", String.class.getName(), "node id") };
		MBeanOperationInfo[] ops = {
				new MBeanOperationInfo("resetLog", "reopens the engine's log", null, "void", MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("start", "starts the node", id, ResultRet.class.getName(), MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("stop", "stops the engine", null, ResultRet.class.getName(), MBeanOperationInfo.ACTION) };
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
