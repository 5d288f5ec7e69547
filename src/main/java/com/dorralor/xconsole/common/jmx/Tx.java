/*
 * Plain data holder for one transaction's six values, with matching getters and setters and no
 * validation or derived state. String fields start empty and the two long fields start at 0, so an
 * unset record returns no null values.
 */
package com.dorralor.xconsole.common.jmx;

public class Tx {
	private String	serialNo		= "";	// 终端串号
	private String	channel			= "";	// 渠道
	private String	txCode			= "";	// 交易编号
	private long	timeoutConf		= 0L;	// 超时配置
	private long	elapse			= 0L;	// 执行时间
	private String	startTime		= "";	// 交易起始时间

	public String getSerialNo() {
		return serialNo;
	}
	public String getChannel() {
		return channel;
	}
	public String getTxCode() {
		return txCode;
	}
	public long getTimeoutConf() {
		return timeoutConf;
	}
	public long getElapse() {
		return elapse;
	}
	public String getStartTime() {
		return startTime;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setTxCode(String txCode) {
		this.txCode = txCode;
	}

	public void setTimeoutConf(long timeoutConf) {
		this.timeoutConf = timeoutConf;
	}

	public void setElapse(long elapse) {
		this.elapse = elapse;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
