/*
 * Composite key of monthly statistic rows, with equality and hashing over all three fields so that
 * keys compare by content, not by identity.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Key of one monthly statistic: terminal, month yyyyMM and statistic name.
 */
public class CifMonthDepositStatisticId implements Serializable {

	// Fields

	private String termid;
	private String date;
	private String name;

	// Constructors

	/** default constructor */
	public CifMonthDepositStatisticId() {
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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Accepts subclasses through instanceof. Two keys match only when termid, date and name each
	 * match under the null rule below.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof CifMonthDepositStatisticId))
			return false;
		CifMonthDepositStatisticId castOther = (CifMonthDepositStatisticId) other;

		// Two null fields compare equal; null versus non-null does not.
		return ((this.getTermid() == castOther.getTermid()) || (this.getTermid() != null
				&& castOther.getTermid() != null && this.getTermid().equals(castOther.getTermid())))
				&& ((this.getDate() == castOther.getDate()) || (this.getDate() != null
				&& castOther.getDate() != null && this.getDate().equals(castOther.getDate())))
				&& ((this.getName() == castOther.getName()) || (this.getName() != null
				&& castOther.getName() != null && this.getName().equals(castOther.getName())));
	}

	/**
	 * Folds termid, date and name into 17 by multiplying by 37 and adding, with 0 for null. For
	 * example, termid "A" (hash 65) with the rest null gives 37*17+65 = 694, then 694*37 = 25678,
	 * then 25678*37 = 950086.
	 */
	public int hashCode() {
		int result = 17;

		// Field order matters, so swapping the termid and name values usually changes the hash.
		result = 37 * result
				+ (getTermid() == null ? 0 : this.getTermid().hashCode());
		result = 37 * result
				+ (getDate() == null ? 0 : this.getDate().hashCode());
		result = 37 * result
				+ (getName() == null ? 0 : this.getName().hashCode());
		return result;
	}

}
