package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Clearing amount record of one terminal, keyed by the terminal number.
 */
public class MngAccountAmtTable implements Serializable {

	// Fields

	private String termId;

	// Constructors

	/** default constructor */
	public MngAccountAmtTable() {
	}

	// Property accessors

	public String getTermId() {
		return this.termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

}
