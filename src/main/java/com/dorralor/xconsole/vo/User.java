/*
 * A plain holder for one console user: each getter returns its field as last set, and each setter
 * stores the argument as given. There are no checks, trimming or defaults, so every field starts
 * out null. The organisation and role are held as Org and Role objects. Their setters keep the
 * very reference passed in, so a later change to that object shows through this user.
 */
package com.dorralor.xconsole.vo;

/**
 * A console user as the services see it. passwd holds the MD5 text; newPasswd only carries a
 * requested new password. online_flag "2" marks a new user who must change the password.
 */
public class User {
	private String no;
	private String passwd;
	private String newPasswd;
	private String name;
	private String online_flag;
	private String telephone;
	private String email;
	private String mobile;
	/**
	 * loginIp and loginTime, like passwdExpiration, are plain strings. This class neither parses
	 * nor checks their format, so whatever form the services store is what they read back.
	 */
	private String loginIp;
	private String loginTime;
	private String passwdExpiration;
	private Org org;
	private Role role;

	public String getNo() {
		return this.no;
	}

	public void setNo(String aNo) {
		this.no = aNo;
	}

	public String getPasswd() {
		return this.passwd;
	}

	public void setPasswd(String aPasswd) {
		this.passwd = aPasswd;
	}

	public String getNewPasswd() {
		return this.newPasswd;
	}

	public void setNewPasswd(String aNewPasswd) {
		this.newPasswd = aNewPasswd;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

	public String getOnline_flag() {
		return this.online_flag;
	}

	public void setOnline_flag(String aOnline_flag) {
		this.online_flag = aOnline_flag;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public void setTelephone(String aTelephone) {
		this.telephone = aTelephone;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String aEmail) {
		this.email = aEmail;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String aMobile) {
		this.mobile = aMobile;
	}

	public String getLoginIp() {
		return this.loginIp;
	}

	public void setLoginIp(String aLoginIp) {
		this.loginIp = aLoginIp;
	}

	public String getLoginTime() {
		return this.loginTime;
	}

	public void setLoginTime(String aLoginTime) {
		this.loginTime = aLoginTime;
	}

	public String getPasswdExpiration() {
		return this.passwdExpiration;
	}

	public void setPasswdExpiration(String aPasswdExpiration) {
		this.passwdExpiration = aPasswdExpiration;
	}

	public Org getOrg() {
		return this.org;
	}

	/**
	 * Stores the reference itself, not a copy; null is accepted and simply returned by getOrg.
	 */
	public void setOrg(Org aOrg) {
		this.org = aOrg;
	}

	public Role getRole() {
		return this.role;
	}

	public void setRole(Role aRole) {
		this.role = aRole;
	}

}
