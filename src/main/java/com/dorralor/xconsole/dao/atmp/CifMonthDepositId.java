/*
 * Composite key of monthly deposit rows. Equality and hashing run over all three fields, so keys
 * compare by content and can be matched across sessions and in hash-based collections.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Key of one monthly deposit row: account (or customer number), month yyyyMM and terminal.
 */
public class CifMonthDepositId implements Serializable {

	// Fields

	private String acct;
	private String date;
	private String termid;

	// Constructors

	/** default constructor */
	public CifMonthDepositId() {
	}

	// Property accessors

	public String getAcct() {
		return this.acct;
	}

	public void setAcct(String acct) {
		this.acct = acct;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTermid() {
		return this.termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		// instanceof accepts subclasses as well, and a null argument has already been rejected
		// above.
		if (!(other instanceof CifMonthDepositId))
			return false;
		CifMonthDepositId castOther = (CifMonthDepositId) other;

		// Two null fields compare equal; null versus non-null does not.
		return ((this.getAcct() == castOther.getAcct()) || (this.getAcct() != null
				&& castOther.getAcct() != null && this.getAcct().equals(castOther.getAcct())))
				&& ((this.getDate() == castOther.getDate()) || (this.getDate() != null
				&& castOther.getDate() != null && this.getDate().equals(castOther.getDate())))
				&& ((this.getTermid() == castOther.getTermid()) || (this.getTermid() != null
				&& castOther.getTermid() != null && this.getTermid().equals(castOther.getTermid())));
	}

	/**
	 * Starts at 17 and folds in acct, date and termid in that order, multiplying by 37 at each
	 * step and adding 0 for a null field, so equal keys give the same hash. With all fields null
	 * the result is 17*37*37*37 = 861101.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getAcct() == null ? 0 : this.getAcct().hashCode());
		result = 37 * result
				+ (getDate() == null ? 0 : this.getDate().hashCode());
		result = 37 * result
				+ (getTermid() == null ? 0 : this.getTermid().hashCode());
		return result;
	}

}
