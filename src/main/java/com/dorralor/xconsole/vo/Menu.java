/*
 * Tree node for menus: each Menu holds its parent in superMenu and its children in subMenu. The
 * two links are set separately. setSuperMenu does not add this node to the parent's subMenu, and
 * adding a child to subMenu does not set that child's superMenu, so callers must keep both sides
 * in step.
 */
package com.dorralor.xconsole.vo;

import java.util.HashSet;
import java.util.Set;

public class Menu implements java.io.Serializable {
	private String no;
	private String name;
	private String URL;
	private Integer level;
	private Integer order;
	private String note;
	/**
	 * Starts as an empty set, and getSubMenu returns this live set. Menu does not override equals
	 * or hashCode, so two distinct Menu objects with the same no are both kept.
	 */
	private Set<Menu> subMenu = new HashSet<Menu>(0);
	private Menu superMenu;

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

	public String getURL() {
		return this.URL;
	}

	public void setURL(String aURL) {
		this.URL = aURL;
	}

	public Integer getLevel() {
		return this.level;
	}

	public void setLevel(Integer aLevel) {
		this.level = aLevel;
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

	public Set<Menu> getSubMenu() {
		return this.subMenu;
	}

	public void setSubMenu(Set<Menu> aSubMenu) {
		this.subMenu = aSubMenu;
	}

	public Menu getSuperMenu() {
		return this.superMenu;
	}

	public void setSuperMenu(Menu aSuperMenu) {
		this.superMenu = aSuperMenu;
	}

}
