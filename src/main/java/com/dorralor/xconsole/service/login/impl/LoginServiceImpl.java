/*
 * Serves login by checking credentials itself and passing organisation, menu and button lookups to
 * injected business objects. checkLogin runs its checks in a fixed order and records a message key
 * and code in the inherited RetInfo state before it returns, so callers read getRetCode/getRetMsg
 * on the same instance right after the call. The two password-expiry methods query SysUser by user
 * number with HQL and compare the first ten characters of the login time with the stored
 * expiration as plain strings. The BOs and the DAO are set through setters and must be in place
 * before any query method runs, or the getter returns null and the call throws.
 */
package com.dorralor.xconsole.service.login.impl;

import com.dorralor.xconsole.bo.system.ButtonBO;
import com.dorralor.xconsole.bo.system.MenuBO;
import com.dorralor.xconsole.bo.system.OrgBO;
import com.dorralor.xconsole.bo.system.UserBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.common.util.EncryptUtil;
import com.dorralor.xconsole.dao.basicdao.SysParamDAO;
import com.dorralor.xconsole.service.login.LoginService;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.User;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 登录登出service
 *
 */
public class LoginServiceImpl extends RetInfo implements LoginService
{
	private OrgBO orgBO;
	private UserBO userBO;
	private MenuBO menuBO;
	private ButtonBO buttonBO;
	private SysParamDAO sysParamDAO;
	private static Log log=LogFactory.getLog(LoginServiceImpl.class);
	
	

	public MenuBO getMenuBO()
	{
		return menuBO;
	}

	public void setMenuBO(MenuBO menuBO)
	{
		this.menuBO = menuBO;
	}

	public ButtonBO getButtonBO()
	{
		return buttonBO;
	}

	public void setButtonBO(ButtonBO buttonBO)
	{
		this.buttonBO = buttonBO;
	}
	
	public OrgBO getOrgBO()
	{
		return orgBO;
	}

	public void setOrgBO(OrgBO orgBO)
	{
		this.orgBO = orgBO;
	}

	public UserBO getUserBO()
	{
		return userBO;
	}

	public void setUserBO(UserBO userBO)
	{
		this.userBO = userBO;
	}

	/**
	 * 查询分公司列表
	 */
	public List qryBankOrg()
	{
		return getOrgBO().qryOrg();
	}
	
	/**
	 * This is the same call as qryBankOrg and qryALLOrg, so all three return one unfiltered list
	 * from the OrgBO.
	 */
	public List qryServiceOrg()
	{
		return getOrgBO().qryOrg();
	}

	/**
	 * 检查用户是否可以登录
	 */
	public User checkLogin(String userId, String passwd)
	{
		// Failure is recorded up front so that an exception thrown by the lookup leaves
		// src.loginFail and -1 in place; each rejecting branch below swaps in its own key, and
		// only a user passing every check gets code 0.
		setRetMsg("src.loginFail");
		setRetCode(-1);
		
		if(userId==null||userId.equals(""))//如果user no为空
		{
			setRetMsg("src.EmptyUserno");
			setRetCode(-1);
			return null;
		}
		
		if(passwd==null||passwd.equals(""))//如果passwd为空
		{
			setRetMsg("src.passwordEmpty");
			setRetCode(-1);
			return null;
		}
		
		User aUser = null;
		// A RuntimeException from the lookup is rethrown unchanged, so a database error reaches
		// the caller instead of becoming a rejected login.
		try {
			aUser = getUserBO().qryUserById(userId);
		} catch (RuntimeException re) {
			throw re;
		} 
		
		if(aUser==null)//如果user不存在
		{
			setRetMsg("src.userNotExist");
			setRetCode(-1);
			return null;
		}
		
		//检查口令是否正确
		if(!EncryptUtil.MD5(passwd).equals(aUser.getPasswd())){
			setRetMsg("src.ErrorPassword");
			setRetCode(-1);
			return null;
		}
		
		if ( aUser.getOrg()==null ){
			setRetMsg("src.userDepartmentNotExist");
			setRetCode(-1);
			return null;
		}
		
		// getOrg() is non-null past the previous check, so this log call cannot throw on it.
		log.debug("用户所属机构=["+aUser.getOrg().getName()+"] 状态=["+aUser.getOrg().getStatus()+"]");
		if((aUser.getOrg().getStatus()==null)||(aUser.getOrg().getStatus().intValue()==2))//如果机构状态为空或者为锁定
		{
			setRetMsg("src.userDepartmentLocked");
			setRetCode(-1);
			return null;
		}
		
		// A user without a role gets the same message key as a missing user, so the caller cannot
		// tell the two cases apart.
		if ( aUser.getRole() == null ){ 
			setRetMsg("src.userNotExist");
			setRetCode(-1);
			return null;
		}
		
		setRetMsg("src.loginSuccess");
		setRetCode(0);
		return aUser;
	}
	
	/**
	 * 查询某角色的菜单权限
	 */
	public List qryMenuByRole( Integer roleId )
	{
		return getMenuBO().qryMenuByRole(roleId);
	}
	
	/**
	 * 查询按钮权限列表
	 */
	public List qryButton()
	{
		return getButtonBO().qryButton();
	}
	
	/**
	 * 查询某角色的按钮权限列表
	 */
	public List qryButtonByRole(Integer roleId)
	{
		return getButtonBO().qryButtonByRole(roleId);
	}
	 
	 /**
	  * 根据机构号查询机构
	  */
	 public Org getOrgByNo(String no)
	 {
	 	return getOrgBO().getOrgByNo(no);
	 }
	
	/**
	 * 装载所有机构
	 */
	public List qryALLOrg()
	{
		return this.getOrgBO().qryOrg();
	}
	
	/**
	 * 登录日志
	 */
	public int loginLog(){
		return 0;
	}
	/**
	 * 退出登录
	 */
	public int logoutLog(){
		return 0;
	}
	
	/**
	 * 提示更新密码
	 */
	public int checkLoginUpdateDate(String no){
		// Returns 1 when the date part of the last login is on or after the stored expiration, and
		// -1 when there is no row, more than one row, or a null field; the comparison is lexical,
		// so it follows date order only when both strings share one zero-padded, year-first
		// layout.
		StringBuffer hql = new StringBuffer();
		hql.append("select t.loginTime,t.passwdExpiration");
		// escapeHql keeps the user number inside the quoted HQL literal.
		hql.append(" from SysUser t where t.no = '").append(escapeHql(no)).append("' ");
		List list = getUserBO().qryUserByHQL(hql.toString());
		// 如果查询结果不为空而且只有一条数据
		if(list!=null && list.size()==1){
			Object[] obj = (Object[])list.get(0);
			String logTime = (String)obj[0];
			String passwdExpirationTime = (String)obj[1];
			if(logTime!=null && passwdExpirationTime!=null && logTime.length()>7){
				if(logTime.substring(0,10).toString().compareTo(passwdExpirationTime)>=0){
					return 1;
				}
			}
		}
		return -1;
	} 
	
	/**
	 * 口令提前几天提示
	 * @param no 用户编号
	 * @return
	 */
	public int passwdFlarmDay(String no){
		
		StringBuffer hql = new StringBuffer();
		hql.append("select t.loginTime,t.passwdExpiration");
		hql.append(" from SysUser t where t.no = '").append(escapeHql(no)).append("' ");
		List list = getUserBO().qryUserByHQL(hql.toString());
		// 口令提前几天提示配置数据
		List numList = this.getSysParamDAO().find("select s.paramName,s.paramValue from SysParam s where s.paramName = 'passwdtxDate' or s.paramName='passwordUpdateDate' ");
		// Every row whose name is not passwordUpdateDate is filed under passwdtxDate, and a
		// repeated name keeps the value of the last row.
		HashMap map = new HashMap();
		for(Object obj : numList){
			Object[] param = (Object[])obj;
			if(param[0].equals("passwordUpdateDate")){
				map.put("passwordUpdateDate", param[1]);
			}else{
				map.put("passwdtxDate", param[1]);
			}
		}
		// The window is parsed before the user row is looked at; without a passwdtxDate row
		// parseInt gets null and throws NumberFormatException, and a value of 0 or less skips the
		// loop, giving -1.
		int interDay = Integer.parseInt((String)map.get("passwdtxDate"));
		// 如果查询结果不为空而且只有一条数据
		if(list!=null && list.size()==1){
			Object[] obj = (Object[])list.get(0);
			String logTime = (String)obj[0];
			String passwdExpirationTime = (String)obj[1];
			if(logTime!=null && passwdExpirationTime!=null && logTime.length()>7){
				// The offset i-interDay runs from -N up to -1, and the first match returns N-i:
				// for N=3 a match at offset -3 returns 3, at -2 returns 2, at -1 returns 1, and no
				// match falls through to -1.
				for (int i = 0; i < interDay; i++) {
					String passedDate = CalendarUtil.getFixedDate(passwdExpirationTime, i-interDay);
					if(logTime.substring(0,10).toString().compareTo(passedDate)==0){
						return interDay-i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String escapeHql(String value)
	{
		// Null passes through unchanged; each quote is doubled, so a'b becomes a''b and the value
		// cannot end the literal early.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * passwdFlarmDay reads its reminder settings through this DAO, so it must be injected before
	 * that method is called.
	 */
	public SysParamDAO getSysParamDAO() {
		return sysParamDAO;
	}

	public void setSysParamDAO(SysParamDAO sysParamDAO) {
		this.sysParamDAO = sysParamDAO;
	}
}
