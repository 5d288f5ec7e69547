/*
 * Serializable role that groups the menus and buttons it grants, along with a number, name,
 * catalog code and note. Both sets start empty, and the getters return the live sets, so adding to
 * them changes the role directly.
 */
package com.dorralor.xconsole.vo;

import java.util.HashSet;
import java.util.Set;

public class Role implements java.io.Serializable {
	private Integer no;
	private String name;
	private Integer catalog;
	private String note;
	private Set<Menu> menus = new HashSet<Menu>(0);
	/**
	 * Button does not override equals or hashCode, so this set holds buttons by identity.
	 */
	private Set<Button> buttons = new HashSet<Button>(0);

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

	public Integer getCatalog() {
		return this.catalog;
	}

	public void setCatalog(Integer aCatalog) {
		this.catalog = aCatalog;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String aNote) {
		this.note = aNote;
	}

	public Set<Menu> getMenus() {
		return this.menus;
	}

	public void setMenus(Set<Menu> aMenus) {
		this.menus = aMenus;
	}

	public Set<Button> getButtons() {
		return this.buttons;
	}

	public void setButtons(Set<Button> aButtons) {
		this.buttons = aButtons;
	}

}
