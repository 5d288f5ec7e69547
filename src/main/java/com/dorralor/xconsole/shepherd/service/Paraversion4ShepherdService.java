/*
 * Parameter version management: listing, adding, modifying, looking up one version by its number
 * and viewing history, with each call exchanging String-to-Object maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface Paraversion4ShepherdService {
	
	/**查询*/
	public Map<String, Object> qryParaversion(Map<String, Object> maps);

	/** 提交添加参数 */
	public Map<String, Object> addParaversionSubmit(Map<String, Object> maps);
	/** 提交修改参数*/
	public Map<String, Object> modParaversionSubmit(Map<String, Object> maps);
	
	/** 根据版本号查找版本详情*/
	public Map<String, Object> qryParaversionByVersion(Map<String, Object> maps);
	/** 查询历史信息*/
	public Map<String, Object> qryHistoryParaversion(Map<String, Object> maps);
}
