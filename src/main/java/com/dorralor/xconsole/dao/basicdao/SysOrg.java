/*
 * Organisation bean with contact details, an area number, a status code, a grade reference and up
 * to five ancestor numbers, exposed through plain accessors. The ancestor chain is flattened into
 * five separate string fields rather than a parent reference, so at most five levels above an
 * organisation can be recorded on it.
 */
package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * An organisation (table SYS_ORG). upper1..upper5 hold the numbers of its ancestors, parent first;
 * a top-level organisation has upper1 null or empty. status 2 means locked.
 */
public class SysOrg implements Serializable {

	// Fields

	private String no;
	private String name;
	private String linkman;
	private String address;
	private String telephone;
	private String mobile;
	private String fax;
	private String email;
	private String areaNo;
	/**
	 * Boxed Integer that may be null; compare it with equals or after a null check, since == on
	 * Integer compares references outside the small cached range.
	 */
	private Integer status;
	/**
	 * Held as an object reference, unlike the ancestors, which are plain number strings.
	 */
	private SysOrgGrade sysOrgGrade;
	/**
	 * Direct parent; with a chain top T, middle M and parent P, the fields read upper1 = P, upper2
	 * = M, upper3 = T.
	 */
	private String upper1;
	private String upper2;
	private String upper3;
	private String upper4;
	/**
	 * Farthest ancestor that can be stored; a chain deeper than five levels above this
	 * organisation has no field for the rest.
	 */
	private String upper5;

	// Constructors

	/** default constructor */
	public SysOrg() {
	}

	// Property accessors

	public String getNo() {
		return this.no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkman() {
		return this.linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAreaNo() {
		return this.areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public SysOrgGrade getSysOrgGrade() {
		return this.sysOrgGrade;
	}

	public void setSysOrgGrade(SysOrgGrade sysOrgGrade) {
		this.sysOrgGrade = sysOrgGrade;
	}

	public String getUpper1() {
		return this.upper1;
	}

	public void setUpper1(String upper1) {
		this.upper1 = upper1;
	}

	public String getUpper2() {
		return this.upper2;
	}

	public void setUpper2(String upper2) {
		this.upper2 = upper2;
	}

	public String getUpper3() {
		return this.upper3;
	}

	public void setUpper3(String upper3) {
		this.upper3 = upper3;
	}

	public String getUpper4() {
		return this.upper4;
	}

	public void setUpper4(String upper4) {
		this.upper4 = upper4;
	}

	public String getUpper5() {
		return this.upper5;
	}

	public void setUpper5(String upper5) {
		this.upper5 = upper5;
	}

}
