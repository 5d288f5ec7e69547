/*
 * Serializable holder for a button: an Integer number, name, URL, display order, note, and the
 * Menu it belongs to, with plain getters and setters.
 */
package com.dorralor.xconsole.vo;

public class Button implements java.io.Serializable {
	private Integer no;
	private String name;
	private String URL;
	private Integer order;
	private String note;
	/**
	 * Only this side of the link is kept: setMenu adds nothing to the Menu, and Menu has no set of
	 * buttons.
	 */
	private Menu menu;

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

	public String getURL() {
		return this.URL;
	}

	public void setURL(String aURL) {
		this.URL = aURL;
	}

	public Integer getOrder() {
		return this.order;
	}

	public void setOrder(Integer aOrder) {
		this.order = aOrder;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String aNote) {
		this.note = aNote;
	}

	public Menu getMenu() {
		return this.menu;
	}

	public void setMenu(Menu aMenu) {
		this.menu = aMenu;
	}
}
