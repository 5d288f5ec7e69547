package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;

import java.util.List;

/**
 * Menu queries, either all menus or only the menus for one role id.
 */
public interface MenuBO extends IRetInfo{
	
	/**
	 * 查询所有菜单
	 * @return
	 */
	List qryMenu();
	
	/**
	 * 按角色查询菜单
	 * @param roleId
	 * @return
	 */
	List qryMenuByRole(Integer roleId);

}
