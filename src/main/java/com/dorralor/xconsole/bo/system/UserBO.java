/*
 * Declares user-management operations. They look users up by id, organisation, role id or role
 * name, and the paged variants take the page number as text and return a map. They also create,
 * modify and delete users, reset or change passwords with an expiration value, check existence,
 * and run raw HQL.
 */
package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.User;

import java.util.List;
import java.util.Map;

public interface UserBO extends IRetInfo {
	public User qryUserById(String no);

	public List qryUser();

	public Map<String, Object> qryUserByPage(String curPage);

	public List qryUser(String orgNo);

	public Map<String, Object> qryUserByPage(String orgNo, String curPage);

	public List qryUser(Integer roleId);

	public List qryUser(String orgNo, Integer roleId);

	public List qryUser(String orgNo, String roleName);

	public Map<String, Object> qryUserByPage(String orgNo, String roleName, String curPage);

	public void addUser(User user);

	public void modUser(User user);

	public void delUser(String no);

	public void resetUserPasswd(String no, String passwdExpiration);

	public void modUserPasswd(String no, String oldPasswd, String newPasswd, String passwdExpiration);

	public Boolean checkUser(User user);
	
	public Boolean checkIsExist(String userId);
	
	public List qryUserByName(String roleName);
	
	public Map<String, Object> qryUserByNameByPage(String myOrgNo, String roleName,String curPage);
	
	public void update(Object obj);
	
	public List qryAll() ;
	
	public List qryAllUserByRole(String orgNo );

	/**
	 * Takes a complete HQL string with no separate parameter list.
	 */
	public List qryUserByHQL(String HQL);
}
