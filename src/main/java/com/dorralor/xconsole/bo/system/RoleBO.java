package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.vo.Role;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Role upkeep. createOrUpdateObject takes the SysRole persistence object, while the other methods
 * take the Role view object.
 */
public interface RoleBO extends IRetInfo{
	
	/**
	 * 按ID查询角色
	 * @param roleId
	 * @return
	 */
	public Role qryRoleById(Integer roleId);

	/**
	 * 查询所有角色
	 * @return
	 */
	public List qryRole();


	/**
	 * 增加角色
	 * @param role
	 */
	public void addRole(Role role);
	
	/**
	 * 更新角色
	 * @param sysRole
	 * @throws DataAccessException
	 */
 	public void createOrUpdateObject(SysRole sysRole)
		throws DataAccessException ;	
 	
	/**
	 * 修改角色
	 * @param role
	 */
	public void modRole(Role role);

	/**
	 * 删除角色
	 * @param roleId
	 */
	public void delRole(Integer roleId);

	/**
	 * Two checkRole forms: one reads number and name from a Role, the other takes them directly.
	 */
	public boolean checkRole(Role role);
	public boolean checkRole(String roleNo,String roleName);
	
	
	public boolean checkIsExist(Integer roleId);
	
	public String checkAuditRole(String roleNo) ;
	
	/**
	 * 按角色编号查询最大的角色编号
	 * @return
	 */
	public List getRoleMaxNo();
}
