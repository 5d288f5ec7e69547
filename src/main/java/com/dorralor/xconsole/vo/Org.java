/*
 * Serializable organisation record: contact details, an Integer status, the Region it belongs to,
 * its OrgGrade, and a link to its parent through superOrg. Each accessor reads or overwrites one
 * field without checks. The hierarchy points upward only: an Org knows its parent but holds no
 * collection of children.
 */
package com.dorralor.xconsole.vo;

import java.io.Serializable;

public class Org implements Serializable {
	/**
	 * Fixed serialization id. If it changes, Org objects serialized under the old id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -485653408377707110L;
	private String no;
	private String name;
	private String linkMan;
	private String address;
	private String telephone;
	private String mobile;
	private String fax;
	private String email;
	private Integer status;
	private Region region;
	/**
	 * Null means no parent is set; a loop of repeated getSuperOrg calls ends only when it reaches
	 * null.
	 */
	private Org superOrg;
	private OrgGrade orgGrade;

	public String getNo() {
		return this.no;
	}

	public void setNo(String aNo) {
		this.no = aNo;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

	public String getLinkMan() {
		return this.linkMan;
	}

	public void setLinkMan(String aLinkMan) {
		this.linkMan = aLinkMan;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String aAddress) {
		this.address = aAddress;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public void setTelephone(String aTelephone) {
		this.telephone = aTelephone;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String aMobile) {
		this.mobile = aMobile;
	}

	public String getFax() {
		return this.fax;
	}

	public void setFax(String aFax) {
		this.fax = aFax;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String aEmail) {
		this.email = aEmail;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer aStatus) {
		this.status = aStatus;
	}

	public Region getRegion() {
		return this.region;
	}

	public void setRegion(Region aRegion) {
		this.region = aRegion;
	}

	public Org getSuperOrg() {
		return this.superOrg;
	}

	public void setSuperOrg(Org aSuperOrg) {
		this.superOrg = aSuperOrg;
	}

	public OrgGrade getOrgGrade() {
		return this.orgGrade;
	}

	public void setOrgGrade(OrgGrade aOrgGrade) {
		this.orgGrade = aOrgGrade;
	}

}
