/*
 * Maps one parameter version row to plain String fields, with getters and setters for Hibernate.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A terminal parameter version. Amounts are integer cents as text.
 */
public class Paraversion implements Serializable {

	// Fields

	private String version;
	/**
	 * Each limit is kept as text in whole cents. Parsing "150000" as an integer gives 150000
	 * cents, which is 1500.00, and nothing here converts or checks the text.
	 */
	private String cwdAmtlimit;
	private String cwdTotallimitamt;
	private String tfrAmtlimit;
	private String tfrTotallimitamt;
	/**
	 * The Cup pair sits beside the plain tfr pair as a separate set of values, and the class does
	 * not relate the two.
	 */
	private String tfrAmtlimitCup;
	private String tfrTotallimitamtCup;
	/**
	 * cdmMaxnum is also a String, and nothing here converts or checks it.
	 */
	private String cdmMaxnum;

	// Constructors

	/** default constructor */
	public Paraversion() {
	}

	// Property accessors

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCwdAmtlimit() {
		return this.cwdAmtlimit;
	}

	public void setCwdAmtlimit(String cwdAmtlimit) {
		this.cwdAmtlimit = cwdAmtlimit;
	}

	public String getCwdTotallimitamt() {
		return this.cwdTotallimitamt;
	}

	public void setCwdTotallimitamt(String cwdTotallimitamt) {
		this.cwdTotallimitamt = cwdTotallimitamt;
	}

	public String getTfrAmtlimit() {
		return this.tfrAmtlimit;
	}

	public void setTfrAmtlimit(String tfrAmtlimit) {
		this.tfrAmtlimit = tfrAmtlimit;
	}

	public String getTfrTotallimitamt() {
		return this.tfrTotallimitamt;
	}

	public void setTfrTotallimitamt(String tfrTotallimitamt) {
		this.tfrTotallimitamt = tfrTotallimitamt;
	}

	public String getTfrAmtlimitCup() {
		return this.tfrAmtlimitCup;
	}

	public void setTfrAmtlimitCup(String tfrAmtlimitCup) {
		this.tfrAmtlimitCup = tfrAmtlimitCup;
	}

	public String getTfrTotallimitamtCup() {
		return this.tfrTotallimitamtCup;
	}

	public void setTfrTotallimitamtCup(String tfrTotallimitamtCup) {
		this.tfrTotallimitamtCup = tfrTotallimitamtCup;
	}

	public String getCdmMaxnum() {
		return this.cdmMaxnum;
	}

	public void setCdmMaxnum(String cdmMaxnum) {
		this.cdmMaxnum = cdmMaxnum;
	}

}
