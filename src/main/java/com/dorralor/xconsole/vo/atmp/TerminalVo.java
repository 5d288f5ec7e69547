/*
 * A display row for one terminal: seven string fields, each with a getter that returns the field
 * and a setter that stores the argument unchanged. All fields start null, and nothing is checked
 * or derived here. The caller fills in text ready to show, such as the organisation's name rather
 * than its number, and the terminal type as a string.
 */
package com.dorralor.xconsole.vo.atmp;

import java.io.Serializable;

/**
 * A terminal row for display: type and organisation as given by the caller.
 */
public class TerminalVo implements Serializable {

	// Fields

	private String termid;
	private String area;
	private String address;
	private String ipAddress;
	private String orgName;
	/**
	 * paramverrelation is carried through as an opaque string like the others.
	 */
	private String paramverrelation;
	private String terminalType;

	// Constructors

	/** default constructor */
	public TerminalVo() {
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

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIpAddress() {
		return this.ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getOrgName() {
		return this.orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getParamverrelation() {
		return this.paramverrelation;
	}

	public void setParamverrelation(String paramverrelation) {
		this.paramverrelation = paramverrelation;
	}

	public String getTerminalType() {
		return this.terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

}
