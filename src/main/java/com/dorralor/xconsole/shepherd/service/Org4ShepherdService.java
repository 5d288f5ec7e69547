package com.dorralor.xconsole.shepherd.service;

import java.util.Map;
import java.util.TreeMap;

/**
 * Organization management. Every call but qryOrgTree exchanges maps. qryOrgTree takes an
 * organization number and returns a raw TreeMap.
 */
public interface Org4ShepherdService {
	/*********************机构管理*********************************/
	/**查询*/
	public Map<String, Object> qryOrgList(Map<String, Object> maps);
	/**添加页面*/
	public Map<String, Object> addPage(Map<String, Object> maps);
	/**提交*/
	public Map<String, Object> add(Map<String, Object> maps);
	/**修改页面，显示组织信息*/
	public Map<String, Object> modPage(Map<String, Object> maps);
	/**修改提交*/
	public Map<String, Object> mod(Map<String, Object> maps);
	/**详情*/
	public Map<String, Object> detail(Map<String, Object> maps);
	/**删除*/
	public Map<String, Object> del(Map<String, Object> maps);
	/**查询机构树*/
	public TreeMap qryOrgTree(String orgId);
}
