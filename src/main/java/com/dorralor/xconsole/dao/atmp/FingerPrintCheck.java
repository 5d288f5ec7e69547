package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Fingerprint check error counter of one terminal, keyed by the terminal number.
 */
public class FingerPrintCheck implements Serializable {

	// Fields

	private String termid;
	private Integer times;
	private String lastUpdateTime;

	// Constructors

	/** default constructor */
	public FingerPrintCheck() {
	}

	// Property accessors

	public String getTermid() {
		return this.termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public Integer getTimes() {
		return this.times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public String getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
