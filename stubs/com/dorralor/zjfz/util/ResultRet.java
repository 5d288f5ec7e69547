/*
 * Stands in for the TXE engine's operation result, returned to the console over JMX. Written from
 * the console's use only.
 */
package com.dorralor.zjfz.util;

import java.io.Serializable;

public class ResultRet implements Serializable {
	private static final long serialVersionUID = 1L;

	private String retMsg;

	public ResultRet() {
	}

	public ResultRet(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
}
