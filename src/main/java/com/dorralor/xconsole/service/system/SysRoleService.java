/*
 * Role service contract that adds result code and message reporting from IRetInfo to role lookup,
 * numbering and saving, and hands out its RoleBO to callers.
 */
package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.bo.system.RoleBO;
import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.vo.Role;

public interface SysRoleService extends IRetInfo
{
	public RoleBO	getRoleBO();
	
	/**
	 * 按角色ID查询角色
	 * @return
	 */
	public Role getRoleById(Integer id);
	
	/**
	 * 查询最大编号
	 * @return
	 */
	public int getMaxNo();
	
	/**
	 * 新增或更新角色
	 * @param sysRole
	 */
	public void createOrUpdate(SysRole sysRole);
}
