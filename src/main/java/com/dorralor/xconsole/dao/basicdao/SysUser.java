package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * A console user (table SYS_USER). passwd is the MD5 text of the password; onlineFlag "2" marks a
 * new user who must change the password, "0" a normal one. loginTime is "yyyy-MM-dd HH:mm:ss" and
 * passwdExpiration "yyyy-MM-dd", compared as text. sysOrg and sysRole are loaded with the user.
 */
public class SysUser implements Serializable {

	// Fields

	private String no;
	private String passwd;
	private String name;
	private String onlineFlag;
	private String phone;
	private String email;
	private String mobile;
	private String loginIp;
	private String loginTime;
	private String passwdExpiration;
	private SysOrg sysOrg;
	private SysRole sysRole;

	// Constructors

	/** default constructor */
	public SysUser() {
	}

	// Property accessors

	public String getNo() {
		return this.no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getPasswd() {
		return this.passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnlineFlag() {
		return this.onlineFlag;
	}

	public void setOnlineFlag(String onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLoginIp() {
		return this.loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getLoginTime() {
		return this.loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPasswdExpiration() {
		return this.passwdExpiration;
	}

	public void setPasswdExpiration(String passwdExpiration) {
		this.passwdExpiration = passwdExpiration;
	}

	public SysOrg getSysOrg() {
		return this.sysOrg;
	}

	public void setSysOrg(SysOrg sysOrg) {
		this.sysOrg = sysOrg;
	}

	public SysRole getSysRole() {
		return this.sysRole;
	}

	public void setSysRole(SysRole sysRole) {
		this.sysRole = sysRole;
	}

}
