/*
 * Holds one terminal row as String fields with getters and setters for Hibernate, plus a derived
 * id view over termid and area. getId and setId work on the same termid and area fields as their
 * own accessors. A change made through either path shows in the other.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A terminal (ATM, CDM, CRS or BSM). termid alone is the key, so findById takes the terminal
 * number. getId() gives termid and area together as a TerminaldefId, which queries reach as
 * t.id.termid and t.id.area; it reads the same columns and is never written through.
 */
public class Terminaldef implements Serializable {

	// Fields

	private String termid;
	/**
	 * area is part of the id view but not of the key. Two rows therefore cannot share a termid,
	 * even with different areas.
	 */
	private String area;
	/**
	 * All other columns, flags such as iscardflag and ppflag included, are Strings with no check
	 * on format. A null means the column was null.
	 */
	private String ipaddr;
	private String termtype;
	private String orgno;
	private String address;
	private String parameterver;
	private String currbatchno;
	private String currstatus;
	private String txinfo;
	private String proxytxtype;
	private String txTeller;
	private String manangerAccount;
	private String managerName;
	private String iscardflag;
	private String ppflag;
	private String orgAccounting;
	private String cifNo;

	// Constructors

	/** default constructor */
	public Terminaldef() {
	}

	// Property accessors

	public TerminaldefId getId() {
		// Builds a new TerminaldefId on every call, so two calls give distinct objects. Changing
		// the returned one leaves this terminal's termid and area as they were.
		return new TerminaldefId(this.termid, this.area);
	}

	public void setId(TerminaldefId id) {
		// A null id is ignored, which leaves termid and area unchanged rather than clearing them.
		// Otherwise both values are copied, nulls included.
		if (id != null) {
			this.termid = id.getTermid();
			this.area = id.getArea();
		}
	}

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

	public String getIpaddr() {
		return this.ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getTermtype() {
		return this.termtype;
	}

	public void setTermtype(String termtype) {
		this.termtype = termtype;
	}

	public String getOrgno() {
		return this.orgno;
	}

	public void setOrgno(String orgno) {
		this.orgno = orgno;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getParameterver() {
		return this.parameterver;
	}

	public void setParameterver(String parameterver) {
		this.parameterver = parameterver;
	}

	public String getCurrbatchno() {
		return this.currbatchno;
	}

	public void setCurrbatchno(String currbatchno) {
		this.currbatchno = currbatchno;
	}

	public String getCurrstatus() {
		return this.currstatus;
	}

	public void setCurrstatus(String currstatus) {
		this.currstatus = currstatus;
	}

	public String getTxinfo() {
		return this.txinfo;
	}

	public void setTxinfo(String txinfo) {
		this.txinfo = txinfo;
	}

	public String getProxytxtype() {
		return this.proxytxtype;
	}

	public void setProxytxtype(String proxytxtype) {
		this.proxytxtype = proxytxtype;
	}

	public String getTxTeller() {
		return this.txTeller;
	}

	public void setTxTeller(String txTeller) {
		this.txTeller = txTeller;
	}

	public String getManangerAccount() {
		return this.manangerAccount;
	}

	public void setManangerAccount(String manangerAccount) {
		this.manangerAccount = manangerAccount;
	}

	public String getManagerName() {
		return this.managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getIscardflag() {
		return this.iscardflag;
	}

	public void setIscardflag(String iscardflag) {
		this.iscardflag = iscardflag;
	}

	public String getPpflag() {
		return this.ppflag;
	}

	public void setPpflag(String ppflag) {
		this.ppflag = ppflag;
	}

	public String getOrgAccounting() {
		return this.orgAccounting;
	}

	public void setOrgAccounting(String orgAccounting) {
		this.orgAccounting = orgAccounting;
	}

	public String getCifNo() {
		return this.cifNo;
	}

	public void setCifNo(String cifNo) {
		this.cifNo = cifNo;
	}

}
