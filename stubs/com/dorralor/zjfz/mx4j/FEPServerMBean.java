/*
 * Stands in for the front-end processor engine's (FEP) management interface, as the console calls
 * it over JMX. Written from the console's calls only.
 */
package com.dorralor.zjfz.mx4j;

import java.util.ArrayList;

public interface FEPServerMBean {

	/** Starts the FEP node with this id. */
	void start(String id);

	/** Stops the FEP; returns the engine's answer. */
	String stopFEP();

	/** Reopens the engine's log. */
	void resetLog();

	/** The IP addresses of the connected terminals. */
	ArrayList<StringBuffer> getConnectClientInfo();
}
