/*
 * Stands in for the back-end processor engine's (BEP) management bean, registered by
 * com.dorralor.stub.EngineJmxStub as BEP:name=BEPServer1; answers from the engine's record.
 */
package com.dorralor.zjfz.mx4j;

import com.dorralor.stub.EngineJmxStub.Engine;
import com.dorralor.zjfz.connectionpool.ConnectionPoolInfo;

public class BEPServer implements BEPServerMBean {

	/** connections the pool holds while the BEP runs */
	private static final int POOL_SIZE = 10;

	private final Engine engine;

	public BEPServer(Engine engine) {
		this.engine = engine;
	}

	public void start(String id) {
		engine.start(id);
	}

	public String stopBEP() {
		return engine.stop();
	}

	public void resetLog() {
		engine.resetLog();
	}

	public ConnectionPoolInfo getConnectionPoolInfo() {
		synchronized (engine) {
			int size = engine.started.isEmpty() ? 0 : POOL_SIZE;
			return new ConnectionPoolInfo(size, 0, size);
		}
	}
}
