package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A day (yyyyMMdd) whose daily information is to be rebuilt.
 */
public class ReportRemedy implements Serializable {

	// Fields

	private String remedydate;

	// Constructors

	/** default constructor */
	public ReportRemedy() {
	}

	// Property accessors

	public String getRemedydate() {
		return this.remedydate;
	}

	public void setRemedydate(String remedydate) {
		this.remedydate = remedydate;
	}

}
