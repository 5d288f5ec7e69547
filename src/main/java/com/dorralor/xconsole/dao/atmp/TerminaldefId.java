/*
 * Composite key value made of a terminal id and an area, with bean accessors and an
 * equals/hashCode pair built over both fields, so two keys holding the same strings are treated as
 * the same key in hash-based collections.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Terminal number plus area of a Terminaldef.
 */
public class TerminaldefId implements Serializable {

	// Fields

	private String termid;
	private String area;

	// Constructors

	/** default constructor */
	public TerminaldefId() {
	}

	/** full constructor */
	public TerminaldefId(String termid, String area) {
		this.termid = termid;
		this.area = area;
	}

	// Property accessors

	public String getTermid() {
		return this.termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public String getArea() {
		return this.area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof TerminaldefId))
			return false;
		TerminaldefId castOther = (TerminaldefId) other;

		// Each field matches when both are the same reference or both are non-null and equal by
		// equals; a null field matches only another null, so (null, "A") equals (null, "A") but
		// not ("", "A").
		return ((this.getTermid() == castOther.getTermid()) || (this
				.getTermid() != null && castOther.getTermid() != null && this
				.getTermid().equals(castOther.getTermid())))
				&& ((this.getArea() == castOther.getArea()) || (this
						.getArea() != null
						&& castOther.getArea() != null && this.getArea()
						.equals(castOther.getArea())));
	}

	/**
	 * Folds the same two fields that equals compares, with null counted as 0, so equal keys always
	 * hash alike; with both fields null the result is 37 * (37 * 17) = 23273.
	 */
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getTermid() == null ? 0 : this.getTermid().hashCode());
		result = 37 * result
				+ (getArea() == null ? 0 : this.getArea().hashCode());
		return result;
	}

}
