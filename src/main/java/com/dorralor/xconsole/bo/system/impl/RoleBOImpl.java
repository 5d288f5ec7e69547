/*
 * Reads and changes roles through SysRoleDAO and resolves each role's menus and buttons through
 * SysMenuDAO and SysButtonDAO. addRole, modRole and delRole call initRet first, report failure
 * with setRetCode(-1) and a message key, and call setRetOK on success, so callers read the outcome
 * from the inherited RetInfo state rather than from a return value. copy turns the vo's menu and
 * button lists into persistent sets, while po_vo returns only a role's scalar fields.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.RoleBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysButton;
import com.dorralor.xconsole.dao.basicdao.SysButtonDAO;
import com.dorralor.xconsole.dao.basicdao.SysMenu;
import com.dorralor.xconsole.dao.basicdao.SysMenuDAO;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.dao.basicdao.SysRoleDAO;
import com.dorralor.xconsole.vo.Button;
import com.dorralor.xconsole.vo.Menu;
import com.dorralor.xconsole.vo.Role;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.dao.DataAccessException;

/**
 * Roles kept in SYS_ROLE with their menus and buttons. Plain roles are numbered below 90000,
 * combined roles (catalog 9) from 90000 up; qryRole lists the plain ones only.
 */
public class RoleBOImpl extends RetInfo implements RoleBO {

	private SysRoleDAO sysRoleDAO;
	private SysMenuDAO sysMenuDAO;
	private SysButtonDAO sysButtonDAO;

	public SysRoleDAO getSysRoleDAO() {
		return sysRoleDAO;
	}

	public void setSysRoleDAO(SysRoleDAO sysRoleDAO) {
		this.sysRoleDAO = sysRoleDAO;
	}

	public SysMenuDAO getSysMenuDAO() {
		return sysMenuDAO;
	}

	public void setSysMenuDAO(SysMenuDAO sysMenuDAO) {
		this.sysMenuDAO = sysMenuDAO;
	}

	public SysButtonDAO getSysButtonDAO() {
		return sysButtonDAO;
	}

	public void setSysButtonDAO(SysButtonDAO sysButtonDAO) {
		this.sysButtonDAO = sysButtonDAO;
	}

	/**
	 * null when no role has roleId, because po_vo passes null through; menus and buttons are not
	 * filled in.
	 */
	public Role qryRoleById(Integer roleId) {
		return po_vo(getSysRoleDAO().findById(roleId));
	}

	/**
	 * The null test is needed because in SQL a null catalog does not satisfy catalog<>9, so plain
	 * roles without a catalog would otherwise drop out.
	 */
	public List qryRole() {
		List list = getSysRoleDAO().find(
				"from SysRole r where r.catalog is null or r.catalog<>9 order by r.no");
		List<Role> roleList = new ArrayList<Role>();
		for (Object o : list) {
			roleList.add(po_vo((SysRole) o));
		}
		return roleList;
	}

	public void addRole(Role role) {
		initRet();
		// checkRole has already set the message key, so only the code is set here.
		if (!checkRole(role)) {
			setRetCode(-1);
			return;
		}
		// Next plain role number is the highest number below 90000 plus one, or 1 when there is
		// none; with roles 1, 2 and 90001 the maximum is 2 and the new role gets 3.
		Object max = getSysRoleDAO().find("select max(r.no) from SysRole r where r.no<?", 90000).get(0);
		SysRole aSysRole = new SysRole();
		aSysRole.setNo(max == null ? 1 : ((Integer) max) + 1);
		// copy fills name, catalog, note and the menu and button sets before the first save.
		copy(role, aSysRole);
		getSysRoleDAO().save(aSysRole);
		setRetOK();
	}

	/**
	 * Hands the entity straight to attachDirty, with no name check and no return code.
	 */
	public void createOrUpdateObject(SysRole sysRole) throws DataAccessException {
		getSysRoleDAO().attachDirty(sysRole);
	}

	public void modRole(Role role) {
		initRet();
		// The existence check runs before checkRole, so a missing role reports its own message.
		SysRole aSysRole = getSysRoleDAO().findById(role.getNo());
		if (aSysRole == null) {
			setRetMsg("system.user.role2ModNotExist");
			setRetCode(-1);
			return;
		}
		// The role's own number goes into checkRole, so keeping its current name is allowed.
		if (!checkRole(role)) {
			setRetCode(-1);
			return;
		}
		// copy replaces the menu and button sets wholesale; a vo with null menus or buttons clears
		// them.
		copy(role, aSysRole);
		getSysRoleDAO().update(aSysRole);
		setRetOK();
	}

	public void delRole(Integer roleId) {
		initRet();
		SysRole aSysRole = getSysRoleDAO().findById(roleId);
		if (aSysRole == null) {
			setRetMsg("system.user.roleInfoNotExist");
			setRetCode(-1);
			return;
		}
		// A role still held by any user is refused, so a delete never leaves a user pointing at a
		// missing role.
		if (!getSysRoleDAO().find("select u.no from SysUser u where u.sysRole.no=?", roleId).isEmpty()) {
			setRetMsg("src.DeleteRoleFailed");
			setRetCode(-1);
			return;
		}
		getSysRoleDAO().delete(aSysRole);
		setRetOK();
	}

	public boolean checkRole(Role role) {
		// A new role has no number and is compared as "", which no stored number's text equals, so
		// any existing role with the same name counts as a clash.
		return checkRole(role.getNo() == null ? "" : role.getNo().toString(), role.getName());
	}

	/**
	 * True when roleName is given and no role other than roleNo carries it.
	 */
	public boolean checkRole(String roleNo, String roleName) {
		// A null, empty or whitespace-only name fails with src.NameEmpty.
		if (roleName == null || roleName.trim().equals("")) {
			setRetMsg("src.NameEmpty");
			return false;
		}
		for (Object o : getSysRoleDAO().find("from SysRole r where r.name=?", roleName)) {
			// Numbers are compared as text: roleNo "3" accepts a same-named role numbered 3 but
			// rejects one numbered 5, and "03" would match neither.
			if (!((SysRole) o).getNo().toString().equals(roleNo)) {
				setRetMsg("src.nameExist");
				return false;
			}
		}
		return true;
	}

	public boolean checkIsExist(Integer roleId) {
		return getSysRoleDAO().findById(roleId) != null;
	}

	/**
	 * "" when the role exists, otherwise the key of the message telling so.
	 */
	public String checkAuditRole(String roleNo) {
		// Integer.valueOf throws NumberFormatException when roleNo is null or not a number.
		return checkIsExist(Integer.valueOf(roleNo)) ? "" : "system.user.roleInfoNotExist";
	}

	/**
	 * One element: the highest combined role number (90000 and up), null when there is none.
	 */
	public List getRoleMaxNo() {
		return getSysRoleDAO().find("select max(r.no) from SysRole r where r.no>=?", 90000);
	}

	private void copy(Role role, SysRole aSysRole) {
		aSysRole.setName(role.getName());
		aSysRole.setCatalog(role.getCatalog());
		aSysRole.setNote(role.getNote());
		// Each vo menu is looked up by number, and numbers with no stored menu are skipped rather
		// than failing.
		Set<SysMenu> menus = new HashSet<SysMenu>();
		if (role.getMenus() != null) {
			for (Menu m : role.getMenus()) {
				SysMenu aSysMenu = getSysMenuDAO().findById(m.getNo());
				if (aSysMenu != null)
					menus.add(aSysMenu);
			}
		}
		aSysRole.setSysMenus(menus);
		// Buttons follow the same rule: unknown numbers are left out of the set.
		Set<SysButton> buttons = new HashSet<SysButton>();
		if (role.getButtons() != null) {
			for (Button b : role.getButtons()) {
				SysButton aSysButton = getSysButtonDAO().findById(b.getNo());
				if (aSysButton != null)
					buttons.add(aSysButton);
			}
		}
		aSysRole.setSysButtons(buttons);
	}

	/**
	 * Returns null for a null role so qryRoleById can pass a missing role through; menus and
	 * buttons stay unset.
	 */
	private Role po_vo(SysRole aSysRole) {
		if (aSysRole == null)
			return null;
		Role aRole = new Role();
		aRole.setNo(aSysRole.getNo());
		aRole.setName(aSysRole.getName());
		aRole.setCatalog(aSysRole.getCatalog());
		aRole.setNote(aSysRole.getNote());
		return aRole;
	}
}
