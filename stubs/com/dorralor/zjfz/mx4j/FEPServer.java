/*
 * Stands in for the front-end processor engine's (FEP) management bean, registered by
 * com.dorralor.stub.EngineJmxStub as FEP:name=FEPServer; answers from the engine's record.
 */
package com.dorralor.zjfz.mx4j;

import java.util.ArrayList;

import com.dorralor.stub.EngineJmxStub.Engine;

public class FEPServer implements FEPServerMBean {

	private final Engine engine;

	public FEPServer(Engine engine) {
		this.engine = engine;
	}

	public void start(String id) {
		engine.start(id);
	}

	public String stopFEP() {
		return engine.stop();
	}

	public void resetLog() {
		engine.resetLog();
	}

	public ArrayList<StringBuffer> getConnectClientInfo() {
		ArrayList<StringBuffer> ips = new ArrayList<StringBuffer>();
		synchronized (engine) {
			for (String ip : engine.clients) {
				ips.add(new StringBuffer(ip));
			}
		}
		return ips;
	}
}
