package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * A button (table SYS_BUTTON) on the page of menu sysMenu; url is the request it guards.
 */
public class SysButton implements Serializable {

	// Fields

	private Integer no;
	private String name;
	private String url;
	private Integer buttonOrder;
	private String note;
	private SysMenu sysMenu;

	// Constructors

	/** default constructor */
	public SysButton() {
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

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getButtonOrder() {
		return this.buttonOrder;
	}

	public void setButtonOrder(Integer buttonOrder) {
		this.buttonOrder = buttonOrder;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public SysMenu getSysMenu() {
		return this.sysMenu;
	}

	public void setSysMenu(SysMenu sysMenu) {
		this.sysMenu = sysMenu;
	}

}
