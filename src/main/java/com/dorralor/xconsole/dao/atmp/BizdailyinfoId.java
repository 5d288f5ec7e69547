/*
 * Composite primary key of Bizdailyinfo, made of the termid and imptime strings. It is
 * Serializable and overrides equals and hashCode over both fields, so Hibernate can match keys
 * built in different places.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

public class BizdailyinfoId implements Serializable {

	// Fields

	private String termid;
	private String imptime;

	// Constructors

	/** default constructor */
	public BizdailyinfoId() {
	}

	/** full constructor */
	public BizdailyinfoId(String termid, String imptime) {
		this.termid = termid;
		this.imptime = imptime;
	}

	// Property accessors

	public String getTermid() {
		return this.termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public String getImptime() {
		return this.imptime;
	}

	public void setImptime(String imptime) {
		this.imptime = imptime;
	}

	/**
	 * Two ids are equal only when both fields match, and a null field equals only null. instanceof
	 * lets subclass instances compare equal too.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof BizdailyinfoId))
			return false;
		BizdailyinfoId castOther = (BizdailyinfoId) other;

		return ((this.getTermid() == castOther.getTermid()) || (this
				.getTermid() != null && castOther.getTermid() != null && this
				.getTermid().equals(castOther.getTermid())))
				&& ((this.getImptime() == castOther.getImptime()) || (this
						.getImptime() != null
						&& castOther.getImptime() != null && this.getImptime()
						.equals(castOther.getImptime())));
	}

	/**
	 * Folds both fields in with 17 and 37, counting a null as 0: two null fields give 37*17 = 629,
	 * then 37*629 = 23273. Ids that are equal always get equal hashes.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getTermid() == null ? 0 : this.getTermid().hashCode());
		result = 37 * result
				+ (getImptime() == null ? 0 : this.getImptime().hashCode());
		return result;
	}

}
