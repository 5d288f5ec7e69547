/*
 * Stands in for the BEP engine's connection pool report, sent to the console over JMX. Written
 * from the console's use only (it prints the report).
 */
package com.dorralor.zjfz.connectionpool;

import java.io.Serializable;

public class ConnectionPoolInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int size;
	private int active;
	private int idle;

	public ConnectionPoolInfo(int size, int active, int idle) {
		this.size = size;
		this.active = active;
		this.idle = idle;
	}

	public int getSize() {
		return size;
	}

	public int getActive() {
		return active;
	}

	public int getIdle() {
		return idle;
	}

	public String toString() {
		return "size=" + size + ",active=" + active + ",idle=" + idle;
	}
}
