/*
 * Holds the signed-in user's identity, organisation, role and login details for the life of an
 * HTTP session, as a plain bean of getters and setters. Because it is Serializable, whatever the
 * menu list and button map hold must also be serializable for the session to be written out.
 */
package com.dorralor.xconsole.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The logged-in user, kept in the HTTP session as "userSession".
 */
public class UserSession implements Serializable {
	/**
	 * Fixed at 1, so serialized sessions stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * AuditInterceptor records this account as the audit log's user id and the name field as the
	 * user's name.
	 */
	private String account;
	private String name;
	private String loginIp;
	private String loginTime;
	private String orgNo;
	private String orgName;
	private Integer roleNo;
	private String roleName;
	/**
	 * The raw List and HashMap fix no element types, so callers must cast what they read.
	 */
	private List menuList;
	private HashMap btnMap;
	private String online_flag;

	public UserSession() {
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getOrgNo() {
		return orgNo;
	}

	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Integer getRoleNo() {
		return roleNo;
	}

	public void setRoleNo(Integer roleNo) {
		this.roleNo = roleNo;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Returns the stored list itself, so a caller changing it changes the session's list.
	 */
	public List getMenuList() {
		return menuList;
	}

	public void setMenuList(List menuList) {
		this.menuList = menuList;
	}

	public HashMap getBtnMap() {
		return btnMap;
	}

	public void setBtnMap(HashMap btnMap) {
		this.btnMap = btnMap;
	}

	public String getOnline_flag() {
		return online_flag;
	}

	public void setOnline_flag(String online_flag) {
		this.online_flag = online_flag;
	}
}
