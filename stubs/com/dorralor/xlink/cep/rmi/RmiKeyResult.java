/*
 * Stands in for the key server's RMI result, as client/TestRmi reads it. Written from that use
 * only.
 */
package com.dorralor.xlink.cep.rmi;

import java.io.Serializable;

public class RmiKeyResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String retCode;

	public String retMsg;
}
