/*
 * Blacklisted-card management: adding, listing, paged querying and deleting entries, each taking
 * and returning a String-to-Object map.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface BlackCardList4ShepherdService {
	
	/** 提交添加黑卡 */
	public Map<String, Object> addBlackCardSubmit(Map<String, Object> maps);

	/** 查询页面 */
	public Map<String, Object> qryBlackCardList(Map<String, Object> maps);
	/** 列表上得黑卡查询 */
	public Map<String, Object> qryBlackCardListByPage(Map<String, Object> maps);
	/** 删除黑卡 */
	public Map<String, Object> delBlackCardSubmit(Map<String, Object> maps);
}
