package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A role (table SYS_ROLE). catalog 0 hides its users from the user lists and 9 marks a combined role
 * (number 90000 and up) whose note lists its parts as "base|extra1|extra2". sysMenus and sysButtons are the
 * role's own menus and buttons (tables SYS_CONF_ROLE_MENU, SYS_CONF_ROLE_BUTTON); they load lazily, so
 * read them inside a session or through HQL joins.
 */
public class SysRole implements Serializable {

	// Fields

	private Integer no;
	private String name;
	private Integer catalog;
	private String note;
	private Set sysMenus = new HashSet(0);
	private Set sysButtons = new HashSet(0);

	// Constructors

	/** default constructor */
	public SysRole() {
	}

	// Property accessors

	public Integer getNo() {
		return this.no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCatalog() {
		return this.catalog;
	}

	public void setCatalog(Integer catalog) {
		this.catalog = catalog;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Set getSysMenus() {
		return this.sysMenus;
	}

	public void setSysMenus(Set sysMenus) {
		this.sysMenus = sysMenus;
	}

	public Set getSysButtons() {
		return this.sysButtons;
	}

	public void setSysButtons(Set sysButtons) {
		this.sysButtons = sysButtons;
	}

}
