/*
 * Standard JMX management interface, following the MBean naming convention, with start and stop
 * operations that return a String result.
 */
package com.dorralor.xconsole.common.atmp;

public interface StartBEPServerMBean {
	public String StartBEP(String[] args);
	
	public String StopBEP();
}
