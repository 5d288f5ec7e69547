/*
 * Menu entry bean with plain accessors; the link to its parent is held as a number string rather
 * than an object, so each step up the menu tree is a separate lookup.
 */
package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * A menu entry (table SYS_MENU). upperNo is the number of the parent menu, null for a top entry.
 */
public class SysMenu implements Serializable {

	// Fields

	private String no;
	private String name;
	private String url;
	private Integer menuLevel;
	private Integer menuOrder;
	private String note;
	/**
	 * Holds the parent's no string, not a SysMenu reference, so finding the parent takes a lookup
	 * such as SysMenuDAO.findById(upperNo), repeated once per level when walking to the top.
	 */
	private String upperNo;

	// Constructors

	/** default constructor */
	public SysMenu() {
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

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getMenuLevel() {
		return this.menuLevel;
	}

	public void setMenuLevel(Integer menuLevel) {
		this.menuLevel = menuLevel;
	}

	public Integer getMenuOrder() {
		return this.menuOrder;
	}

	public void setMenuOrder(Integer menuOrder) {
		this.menuOrder = menuOrder;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUpperNo() {
		return this.upperNo;
	}

	public void setUpperNo(String upperNo) {
		this.upperNo = upperNo;
	}

}
