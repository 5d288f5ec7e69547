package com.dorralor.xconsole.service.login;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.User;

import java.util.List;

/**
 * 登录登出biz
 *
 */
public interface LoginService extends IRetInfo
{
	/**
	 * 查询分公司列表
	 * @return
	 */
	public List qryBankOrg();
	/**
	 * 查询所有机构表
	 * @return
	 */
	public List qryALLOrg();
	/**
	 * 查询营业部
	 * @return
	 */
	public List qryServiceOrg();
	
	/**
	 * 检查用户是否可以登录
	 * @param userId
	 * @param passwd
	 * @return
	 */
	public User checkLogin(String userId, String passwd);
	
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
	 * 根据机构号查询机构
	 * @param no
	 * @return
	 */
	public Org getOrgByNo(String no);
	
	/**
	 * 登录日志
	 * @return
	 */
	public int loginLog();
	/**
	 * 退出登录
	 * @return
	 */
	public int logoutLog();
	/**
	 * 提示更新密码
	 * @param no 用户编号
	 * @return
	 */
	public int checkLoginUpdateDate(String no);
	
	public int passwdFlarmDay(String no);
}
