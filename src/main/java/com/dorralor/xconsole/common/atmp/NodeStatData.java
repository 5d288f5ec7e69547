/*
 * Mutable per-node traffic counters identified by an id. increaseFlux and increaseTotalFlux count
 * events, and the compare methods raise the day and history peaks to the current flux when they
 * are called afterwards. Peaks never fall by themselves; any reset of flux or dayPeakValue goes
 * through the setters, alongside a message time, a day string and a log list.
 */
package com.dorralor.xconsole.common.atmp;

import java.util.ArrayList;
import java.util.List;

public class NodeStatData {

	private String msgTime;
	private int flux;	
	private List<String> logList;
	private String id;
	private int historyPeakValue;
	private int dayPeakValue;
	private String dayStr;	
	private long totalFlux;
	
	/**
	 * Starts every counter at zero, both strings at "" rather than null, and the log as a new
	 * empty list, so the getters never return null for a fresh object.
	 */
	public NodeStatData(String id)
	{
		this.id = id;
		this.flux = 0;
		this.msgTime = "";
		this.historyPeakValue = 0;
		this.totalFlux = 0;
		this.dayStr = "";
		this.dayPeakValue = 0;	
		this.logList = new ArrayList<String>();
	}
	public void increaseFlux()
	{
		this.flux++;
	}
	public void increaseTotalFlux()
	{
		this.totalFlux++;
	}
	public void compareHistoryPeakValueToFlux()
	{		
		// Raises the peak only on a strictly greater flux: with flux 5 and peak 5 the peak stays
		// 5, with flux 6 it becomes 6.
		if(this.flux > historyPeakValue)
			this.historyPeakValue = this.flux;
	}
	public void compareDayPeakValueToFlux()
	{		
		if(this.flux > dayPeakValue)
			this.dayPeakValue = this.flux;
	}
	public int getDayPeakValue() {
		return dayPeakValue;
	}
	public void setDayPeakValue(int dayPeakValue) {
		this.dayPeakValue = dayPeakValue;
	}
	public String getDayStr() {
		return dayStr;
	}
	public void setDayStr(String dayStr) {
		this.dayStr = dayStr;
	}
	public int getFlux() {
		return flux;
	}
	public void setFlux(int flux) {
		this.flux = flux;
	}
	public int getHistoryPeakValue() {
		return historyPeakValue;
	}
	public void setHistoryPeakValue(int historyPeakValue) {
		this.historyPeakValue = historyPeakValue;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}	
	public String getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	public long getTotalFlux() {
		return totalFlux;
	}
	/**
	 * The int argument is widened into the long field, so this setter cannot set a value above
	 * Integer.MAX_VALUE.
	 */
	public void setTotalFlux(int totalFlux) {
		this.totalFlux = totalFlux;
	}
	/**
	 * Returns the stored list itself, so a caller that adds entries changes this object's log.
	 */
	public List<String> getLogList() {
		return logList;
	}
	public void setLogList(List<String> logList) {
		this.logList = logList;
	}
	
}
