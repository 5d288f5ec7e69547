/*
 * Reads menus through the injected SysMenuDAO and converts each SysMenu into a vo.Menu through
 * po_vo_list and po_vo. po_vo is static and package-visible, so ButtonBOImpl uses it to convert a
 * button's menu.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.MenuBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysMenu;
import com.dorralor.xconsole.dao.basicdao.SysMenuDAO;
import com.dorralor.xconsole.vo.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Menus as vo.Menu, in menu number order: all of them, or those a role holds (SYS_CONF_ROLE_MENU).
 */
public class MenuBOImpl extends RetInfo implements MenuBO {

	private SysMenuDAO sysMenuDAO;

	public SysMenuDAO getSysMenuDAO() {
		return sysMenuDAO;
	}

	public void setSysMenuDAO(SysMenuDAO sysMenuDAO) {
		this.sysMenuDAO = sysMenuDAO;
	}

	public List qryMenu() {
		return po_vo_list(getSysMenuDAO().find("from SysMenu m order by m.no"));
	}

	/**
	 * Joins from the role numbered roleId to its sysMenus; an unknown roleId gives an empty list.
	 */
	public List qryMenuByRole(Integer roleId) {
		return po_vo_list(getSysMenuDAO().find(
				"select m from SysRole r join r.sysMenus m where r.no=? order by m.no", roleId));
	}

	/**
	 * Returns null for a null menu because ButtonBOImpl passes a button's menu, which may be
	 * absent; only these six scalar fields are set on the result.
	 */
	static Menu po_vo(SysMenu aSysMenu) {
		if (aSysMenu == null)
			return null;
		Menu aMenu = new Menu();
		aMenu.setNo(aSysMenu.getNo());
		aMenu.setName(aSysMenu.getName());
		aMenu.setURL(aSysMenu.getUrl());
		aMenu.setLevel(aSysMenu.getMenuLevel());
		aMenu.setOrder(aSysMenu.getMenuOrder());
		aMenu.setNote(aSysMenu.getNote());
		return aMenu;
	}

	/**
	 * Each element is cast to SysMenu, and the order of the query is kept; an empty result gives
	 * an empty list.
	 */
	private List<Menu> po_vo_list(List poList) {
		List<Menu> voList = new ArrayList<Menu>();
		for (Object o : poList) {
			voList.add(po_vo((SysMenu) o));
		}
		return voList;
	}
}
