package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;

import java.util.List;

/**
 * Button queries: all buttons, or only those for one role id or one module id.
 */
public interface ButtonBO extends IRetInfo{
	
	/**
	 * 按钮查询
	 * @return
	 */
	public List qryButton();
	
	
	/**
	 * 按角色设置
	 * @param roleId
	 * @return
	 */
	public List qryButtonByRole(Integer roleId);
	
	/**
	 * 按功能模块查询
	 * @param moduleId
	 * @return
	 */
	public List qryButtonByMenu(String moduleId);
}
