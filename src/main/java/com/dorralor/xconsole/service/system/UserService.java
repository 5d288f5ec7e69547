package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户管理biz
 *
 */
public interface UserService extends IRetInfo
{
	/**
	 * 按用户ID查询用户
	 * @return
	 */
	public User qryUserById(String userId);
	
	/**
	 * 查询所有用户
	 * @return
	 */
	public List qryUser();
	
	/**
	 * 查询用户列表
	 * @param orgMap
	 * @param orgNo
	 * @param roleName
	 * @return
	 */
	public List qryUser(HashMap orgMap, String orgNo, String roleName);
	
	/**
	 * 按分页查询用户列表
	 * @param myOrgNo 当前用户所在机构
	 * @param orgNo 输入查询的机构编号
	 * @param roleName 输入查询的角色名称
	 * @param curPage 当前页码
	 * @return
	 */
	public Map<String,Object> qryUserByPage(String myOrgNo,String orgNo,String roleName,String curPage);
	
	/**
	 * 新增用户
	 * @param user
	 * @return
	 */
	public int addUser(User user);
	
	/**
	 * 修改用户
	 * @param user
	 * @return
	 */
	public int modUser(User user);
	/**
	 * 删除用户
	 * @param user
	 * @return
	 */
	public int delUser(User user);
	
	/**
	 * 查询角色列表
	 * @return
	 */
	public List qryRole();
	
	/**
	 * 口令重置 
	 * @param user
	 * @return
	 */
	public int resetUserPasswd(User user);
	
	/**
	 * 口令修改
	 * @param user
	 * @return
	 */
	public int modUserPasswd(User user);
	
	/**
	 * 检查操作员是否存在
	 * @param userNo op_no
	 * @return
	 */
	public Boolean checkIsExist(String userNo);

	/**
	 * 检查操作员是否可删除
	 * @param account
	 * @param password
	 * @return
	 */
	public String checkAudit(String account, String password);
	
	/**
	 * 根据参数名称查询
	 * @param paramName
	 * @return
	 */
	public List qrySysParamByName(String paramName);

}
