/*
 * Composite key value whose equals and hashCode both depend on channelAccess and errcode. Two
 * instances with the same pair therefore count as one key, both in Hibernate's session and in
 * hash-based collections.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Composite key of RespcodeMap: access channel plus response code.
 */
public class RespcodeMapId implements Serializable {

	// Fields

	private String channelAccess;
	private String errcode;

	// Constructors

	/** default constructor */
	public RespcodeMapId() {
	}

	/** full constructor */
	public RespcodeMapId(String channelAccess, String errcode) {
		this.channelAccess = channelAccess;
		this.errcode = errcode;
	}

	// Property accessors

	public String getChannelAccess() {
		return this.channelAccess;
	}

	public void setChannelAccess(String channelAccess) {
		this.channelAccess = channelAccess;
	}

	public String getErrcode() {
		return this.errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	/**
	 * Fields compare equal when both are null, or when both are non-null and equal. Null against a
	 * value is unequal.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof RespcodeMapId))
			return false;
		RespcodeMapId castOther = (RespcodeMapId) other;

		return ((this.getChannelAccess() == castOther.getChannelAccess()) || (this
				.getChannelAccess() != null && castOther.getChannelAccess() != null && this
				.getChannelAccess().equals(castOther.getChannelAccess())))
				&& ((this.getErrcode() == castOther.getErrcode()) || (this
						.getErrcode() != null
						&& castOther.getErrcode() != null && this.getErrcode()
						.equals(castOther.getErrcode())));
	}

	public int hashCode() {
		// Starts at 17 and folds in each field as 37 * result + field hash, where a null field
		// adds 0. With both fields null the result is 37 * (37 * 17) = 23273.
		int result = 17;

		result = 37 * result
				+ (getChannelAccess() == null ? 0 : this.getChannelAccess().hashCode());
		result = 37 * result
				+ (getErrcode() == null ? 0 : this.getErrcode().hashCode());
		return result;
	}

}
