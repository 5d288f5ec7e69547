/*
 * Contact record for a service company: an Integer number plus name, contact person, address,
 * telephone, mobile, fax and email as strings. Unlike Org, it is not Serializable and has no
 * region or parent link. Setters store values as given without any format check, so any field may
 * be null or empty text.
 */
package com.dorralor.xconsole.vo;

public class ServiceCompany {
	private Integer no;
	private String name;
	private String linkMan;
	private String address;
	private String telephone;
	private String mobile;
	private String fax;
	private String email;

	public Integer getNo() {
		return this.no;
	}

	public void setNo(Integer aNo) {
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

}
