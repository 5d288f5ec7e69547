/*
 * Key of a log entry made of a user id and a log date string, with accessors and a null-tolerant
 * equals/hashCode over both fields; two keys are the same entry only when both strings match
 * exactly.
 */
package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * Composite key of SysLog: userid plus logDate ("yyyy-MM-dd HH:mm:ss").
 */
public class SysLogId implements Serializable {

	// Fields

	private String userid;
	private String logDate;

	// Constructors

	/** default constructor */
	public SysLogId() {
	}

	// Property accessors

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogDate() {
		return this.logDate;
	}

	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof SysLogId))
			return false;
		SysLogId castOther = (SysLogId) other;

		// The date is compared as plain text, so the same moment written with different padding or
		// format does not match.
		return ((this.getUserid() == castOther.getUserid()) || (this
				.getUserid() != null && castOther.getUserid() != null && this
				.getUserid().equals(castOther.getUserid())))
				&& ((this.getLogDate() == castOther.getLogDate()) || (this
						.getLogDate() != null
						&& castOther.getLogDate() != null && this.getLogDate()
						.equals(castOther.getLogDate())));
	}

	/**
	 * userid is folded in before logDate, so swapping the two values generally gives a different
	 * hash.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getUserid() == null ? 0 : this.getUserid().hashCode());
		result = 37 * result
				+ (getLogDate() == null ? 0 : this.getLogDate().hashCode());
		return result;
	}

}
