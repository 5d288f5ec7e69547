/*
 * Thin role service over the role business object that looks up roles, finds the highest role
 * number and creates or updates roles, either swallowing exceptions into a default result or
 * passing them on.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.bo.system.RoleBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.service.system.SysRoleService;
import com.dorralor.xconsole.vo.Role;

import java.util.List;

import org.springframework.dao.DataAccessException;

public class SysRoleServiceImpl extends RetInfo implements SysRoleService {

	private RoleBO roleBO; // 角色BUS

	@Override
	public Role getRoleById(Integer roleNo) {
		Role role = null;

		try {
			role = this.getRoleBO().qryRoleById(roleNo);
		} catch (Exception e) {
		}

		return role;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getMaxNo() {
		try {
			List resultList = this.getRoleBO().getRoleMaxNo();

			if (resultList.get(0) == null) {
				return 90000;
			} else {
				return Integer.parseInt(resultList.get(0).toString());
			}
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void createOrUpdate(SysRole sysRole) {
		try {
			this.getRoleBO().createOrUpdateObject(sysRole);
		} catch (DataAccessException e) {
			throw e;
		}
	}

	/**
	 * 获取角色BUS
	 * 
	 * @return RoleBO
	 */
	public RoleBO getRoleBO() {
		return roleBO;
	}

	/**
	 * 设置角色BUS
	 * 
	 * @param roleBO
	 */
	public void setRoleBO(RoleBO roleBO) {
		this.roleBO = roleBO;
	}
}
