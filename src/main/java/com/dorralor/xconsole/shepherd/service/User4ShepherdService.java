package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

/**
 * User administration: page calls (addPage, modPage, detail, qry) prepare displays, while add,
 * mod, modPasswd, del and resetPasswd submit changes, and qryUserListByPage returns the paged
 * list. All of them exchange String-to-Object maps, so the keys are set by implementations.
 */
public interface User4ShepherdService {

	/** 查询页面 */
	public Map<String, Object> qry(Map<String, Object> maps);
	
	/** 查询页面展示 */
	public Map<String, Object> qryUserListByPage(Map<String, Object> maps);

	/** 提交新增用户 */
	public Map<String, Object> add(Map<String, Object> maps);

	/** 提交修改用户 */
	public Map<String, Object> mod(Map<String, Object> maps);
	/** 提交修改密码*/
	public Map<String, Object> modPasswd(Map<String, Object> maps);
	/**删除用户 */
	public Map<String, Object> del(Map<String, Object> maps);

	/**添加用户页面 */
	public Map<String, Object> addPage(Map<String, Object> maps);
	/** 查询用户详情 */
	public Map<String, Object> detail(Map<String, Object> maps);
	
	/**修改用户页面*/
	public Map<String, Object> modPage(Map<String, Object> maps);
	/**密码重置*/
	public Map<String, Object> resetPasswd(Map<String, Object> maps);
}
