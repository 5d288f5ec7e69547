package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.Role;

import java.util.List;

/**
 * 角色管理biz
 *
 */
public interface RoleService extends IRetInfo
{
	/**
	 * 查询某角色
	 * @return
	 */
	public Role qryRoleById(Integer roleId);
	
	/**
	 * 查询角色列表
	 * @return
	 */
	public List qryRole();
	
	/**
	 * 新增角色
	 * @param role
	 * @return
	 */
	public int addRole(Role role);
	
	/**
	 * 修改角色
	 * @param role
	 * @return
	 */
	public int modRole(Role role);
	
	/**
	 * 删除角色
	 * @param role
	 * @return
	 */
	public int delRole(Role role,String userNo,String ip);
	
	/**
	 * 查询菜单列表
	 * @return
	 */
	public List qryMenu();
	
	/**
	 * 查询某角色的菜单权限
	 * @param roleId
	 * @return
	 */
	public List qryMenuByRole(Integer roleId);
	
	/**
	 * 查询按钮权限列表
	 * @return
	 */
	public List qryButton();
	
	/**
	 * 查询某角色的按钮权限列表
	 * @param roleId
	 * @return
	 */
	public List qryButtonByRole(Integer roleId);
	
	/**
	 * 查询某菜单的按钮权限列表
	 * @param menuNo
	 * @return
	 */
	public List qryButtonByMenu(String menuNo);
	
	/**
	 * 检查是否有某权限
	 * @param roleNo
	 * @param roleName
	 * @return
	 */
	public boolean checkRole(String roleNo,String roleName);
}
