/*
 * Composite key of one charge report row, made of the terminal id and the month, compared by
 * value. equals and hashCode use the same two fields, so keys with equal fields, nulls included,
 * match and hash alike.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Key of one charge report row: terminal and month yyyyMM.
 */
public class RptChargeId implements Serializable {

	// Fields

	private String termid;
	private String date;

	// Constructors

	/** default constructor */
	public RptChargeId() {
	}

	// Property accessors

	public String getTermid() {
		return this.termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof RptChargeId))
			return false;
		RptChargeId castOther = (RptChargeId) other;

		// Two null fields count as equal, but a null field never equals a set one.
		return ((this.getTermid() == castOther.getTermid()) || (this.getTermid() != null
				&& castOther.getTermid() != null && this.getTermid().equals(castOther.getTermid())))
				&& ((this.getDate() == castOther.getDate()) || (this.getDate() != null
				&& castOther.getDate() != null && this.getDate().equals(castOther.getDate())));
	}

	public int hashCode() {
		int result = 17;

		// With both fields null the result is 37 * (37 * 17) = 23273.
		result = 37 * result
				+ (getTermid() == null ? 0 : this.getTermid().hashCode());
		result = 37 * result
				+ (getDate() == null ? 0 : this.getDate().hashCode());
		return result;
	}

}
