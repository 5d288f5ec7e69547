/*
 * Stands in for the back-end processor engine's (BEP) management interface, as the console calls
 * it over JMX. Written from the console's calls only.
 */
package com.dorralor.zjfz.mx4j;

import com.dorralor.zjfz.connectionpool.ConnectionPoolInfo;

public interface BEPServerMBean {

	/** Starts the BEP node with this id. */
	void start(String id);

	/** Stops the BEP; returns the engine's answer. */
	String stopBEP();

	/** Reopens the engine's log. */
	void resetLog();

	/** The state of the engine's connection pool. */
	ConnectionPoolInfo getConnectionPoolInfo();
}
