/*
 * Role service that forwards role, menu and button operations to three injected business objects.
 * The add, delete and modify methods follow one pattern: set a default message key, call the role
 * business object, then read that object's return code and message. A nonzero code is copied onto
 * this instance (inherited from RetInfo) and returned; success stores a success key and code 0.
 * The query methods pass straight through and return whatever the business objects give. The
 * setters must be called before use, because every method reads the fields through the getters
 * with no null check.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.bo.system.ButtonBO;
import com.dorralor.xconsole.bo.system.MenuBO;
import com.dorralor.xconsole.bo.system.RoleBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.service.system.RoleService;
import com.dorralor.xconsole.vo.Role;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleServiceImpl extends RetInfo implements RoleService {

	// 角色业务逻辑层
	private RoleBO roleBO;

	// 菜单业务逻辑层
	private MenuBO menuBO;

	// 按钮业务逻辑层
	private ButtonBO buttonBO;
	private static Log log = LogFactory.getLog(RoleServiceImpl.class);

	public ButtonBO getButtonBO() {
		return buttonBO;
	}

	public void setButtonBO(ButtonBO buttonBO) {
		this.buttonBO = buttonBO;
	}

	public MenuBO getMenuBO() {
		return menuBO;
	}

	public void setMenuBO(MenuBO menuBO) {
		this.menuBO = menuBO;
	}

	public RoleBO getRoleBO() {
		return roleBO;
	}

	public void setRoleBO(RoleBO roleBO) {
		this.roleBO = roleBO;
	}

	/**
	 * Returns 0 on success or the role business object's nonzero code; afterwards the caller can
	 * read the matching message key from this instance.
	 */
	public int addRole(Role role) {

		setRetMsg("src.AddRoleSuc");

		// 添加角色
		this.getRoleBO().addRole(role);

		if (this.getRoleBO().getRetCode() != 0) {
			setRetMsg(this.getRoleBO().getRetMsg());
			setRetCode(this.getRoleBO().getRetCode());
			log.debug("src.AddRoleExit");
			return this.getRoleBO().getRetCode();
		}

		setRetMsg("src.AddRoleSuccess");
		setRetCode(0);
		log.debug("src.AddRoleSuccessExit");
		return 0;
	}

	/**
	 * Only the role number is passed on, so deletion is keyed by it.
	 */
	public int delRole(Role role, String userNo, String ip) {

		setRetMsg("src.DeleteRoleFailed");

		// 删除角色
		this.getRoleBO().delRole(role.getNo());

		if (this.getRoleBO().getRetCode() != 0) {
			setRetMsg(this.getRoleBO().getRetMsg());
			setRetCode(this.getRoleBO().getRetCode());
			log.debug("src.DelRoleExit");
			return this.getRoleBO().getRetCode();
		}

		setRetMsg("src.DeleteRoleSuccess");
		setRetCode(0);

		log.debug("src.DelRoleSuccessExit");
		return 0;
	}

	/**
	 * Same flow as addRole; for example, a business object code of 3 leaves this instance holding
	 * code 3 and that object's message, and 3 is returned.
	 */
	public int modRole(Role aRole) {

		setRetMsg("src.ModRoleFai");

		// 修改角色
		this.getRoleBO().modRole(aRole);

		if (this.getRoleBO().getRetCode() != 0) {
			setRetMsg(this.getRoleBO().getRetMsg());
			setRetCode(this.getRoleBO().getRetCode());
			log.debug("src.ModRoleExit");
			return this.getRoleBO().getRetCode();
		}

		setRetMsg("src.ModRoleSuc");
		setRetCode(0);

		log.debug("src.ModRoleSuccessExit");
		return 0;
	}

	public List qryButton() {
		return this.getButtonBO().qryButton();
	}

	public List qryButtonByMenu(String menuId) {
		return this.getButtonBO().qryButtonByMenu(menuId);
	}

	public List qryButtonByRole(Integer roleId) {
		return this.getButtonBO().qryButtonByRole(roleId);
	}

	public List qryMenu() {
		return this.getMenuBO().qryMenu();
	}

	public List qryMenuByRole(Integer roleId) {
		return this.getMenuBO().qryMenuByRole(roleId);
	}

	public List qryRole() {
		return this.getRoleBO().qryRole();
	}

	public Role qryRoleById(Integer id) {
		return this.getRoleBO().qryRoleById(id);
	}

	public boolean checkRole(String roleNo, String roleName) {
		return this.getRoleBO().checkRole(roleNo, roleName);
	}

}
