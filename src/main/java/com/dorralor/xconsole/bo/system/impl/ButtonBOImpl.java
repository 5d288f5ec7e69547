/*
 * Reads buttons through the injected SysButtonDAO and turns each persistent SysButton into a
 * vo.Button. All three query methods take the same path: the DAO returns a raw list, po_vo_list
 * casts each element and po_vo copies its fields, reusing MenuBOImpl.po_vo for the button's menu.
 * The DAO must be set through setSysButtonDAO before any query runs.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.ButtonBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysButton;
import com.dorralor.xconsole.dao.basicdao.SysButtonDAO;
import com.dorralor.xconsole.vo.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons as vo.Button, in button number order: all of them, those a role holds
 * (SYS_CONF_ROLE_BUTTON), or those on one menu's page.
 */
public class ButtonBOImpl extends RetInfo implements ButtonBO {

	/**
	 * Every query reads through this field, so a call before injection fails with a
	 * NullPointerException.
	 */
	private SysButtonDAO sysButtonDAO;

	public SysButtonDAO getSysButtonDAO() {
		return sysButtonDAO;
	}

	public void setSysButtonDAO(SysButtonDAO sysButtonDAO) {
		this.sysButtonDAO = sysButtonDAO;
	}

	public List qryButton() {
		return po_vo_list(getSysButtonDAO().find("from SysButton b order by b.no"));
	}

	/**
	 * Joins from the role numbered roleId to its sysButtons, so only buttons linked to that role
	 * come back; an unknown roleId gives an empty list.
	 */
	public List qryButtonByRole(Integer roleId) {
		return po_vo_list(getSysButtonDAO().find(
				"select b from SysRole r join r.sysButtons b where r.no=? order by b.no", roleId));
	}

	/**
	 * The match is on the button's menu number, so moduleId must be a menu number.
	 */
	public List qryButtonByMenu(String moduleId) {
		return po_vo_list(getSysButtonDAO().find(
				"from SysButton b where b.sysMenu.no=? order by b.no", moduleId));
	}

	/**
	 * The menu goes through MenuBOImpl.po_vo, which returns null for a button without a menu, so
	 * getMenu() on the result may be null.
	 */
	private Button po_vo(SysButton aSysButton) {
		Button aButton = new Button();
		aButton.setNo(aSysButton.getNo());
		aButton.setName(aSysButton.getName());
		aButton.setURL(aSysButton.getUrl());
		aButton.setOrder(aSysButton.getButtonOrder());
		aButton.setNote(aSysButton.getNote());
		aButton.setMenu(MenuBOImpl.po_vo(aSysButton.getSysMenu()));
		return aButton;
	}

	/**
	 * Each raw element is cast to SysButton, so the query must select SysButton rows; an empty
	 * result gives an empty list.
	 */
	private List<Button> po_vo_list(List poList) {
		List<Button> voList = new ArrayList<Button>();
		for (Object o : poList) {
			voList.add(po_vo((SysButton) o));
		}
		return voList;
	}
}
