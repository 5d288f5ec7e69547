/*
 * Holds one snapshot of the engine's thread pool, task queue and running transactions, as parsed
 * by TXEClient. The string fields start as empty strings, but TXEClient passes attribute values
 * straight through, so a missing attribute leaves null. The transaction list is filled by
 * appending through getTxList.
 */
package com.dorralor.xconsole.common.jmx;

import java.util.ArrayList;
import java.util.List;

public class TXEmonitor {

	// thread pool
	private String currentThreadNum = "";
	private String activeThreadNum = "";
	private String maxThreadNum = "";
	private String minThreadNum = "";
	private String waitTask = "";
	private String capacity = "";

	/**
	 * Copied as-is from the currentTime attribute of the txList element.
	 */
	private String currentTime = "";
	/**
	 * Starts empty and is never null unless setTxList passes null.
	 */
	private List<Tx> txList = new ArrayList<Tx>();

	public String getWaitTask() {
		return waitTask;
	}

	public String getCapacity() {
		return capacity;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	/**
	 * Returns the live list rather than a copy, which is how TXEClient adds each Tx.
	 */
	public List<Tx> getTxList() {
		return txList;
	}

	public void setWaitTask(String waitTask) {
		this.waitTask = waitTask;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public void setTxList(List<Tx> txList) {
		this.txList = txList;
	}

	public String getCurrentThreadNum() {
		return currentThreadNum;
	}

	public String getActiveThreadNum() {
		return activeThreadNum;
	}

	public String getMaxThreadNum() {
		return maxThreadNum;
	}

	public String getMinThreadNum() {
		return minThreadNum;
	}

	public void setCurrentThreadNum(String currentThreadNum) {
		this.currentThreadNum = currentThreadNum;
	}

	public void setActiveThreadNum(String activeThreadNum) {
		this.activeThreadNum = activeThreadNum;
	}

	public void setMaxThreadNum(String maxThreadNum) {
		this.maxThreadNum = maxThreadNum;
	}

	public void setMinThreadNum(String minThreadNum) {
		this.minThreadNum = minThreadNum;
	}

}
