/*
 * Card BIN maintenance for console pages: add, query, modify and delete, plus template download,
 * bulk import and export. Every operation takes a parameter map and returns a result map, so the
 * expected keys are defined by implementations rather than by this contract.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface CardInfo4ShepherdService {

	/** 添加页面 */
	public Map<String, Object> addCardInfo(Map<String, Object> maps);

	/** 提交新增卡BIN */
	public Map<String, Object> addCardInfoSubmit(Map<String, Object> maps);
	/**查询页面*/
	public Map<String, Object> qryCardInfoSubmit(Map<String, Object> maps);
	/**查询卡BIN列表*/
	public Map<String,Object> qryCardInfoList(Map<String,Object> maps);
	/**根据条件查询列表*/
	public Map<String, Object> qryCardInfo_display(Map<String, Object> maps);
	//修改时，显示信息
	public Map<String, Object> modCardInfo_display(Map<String, Object> maps);
	
	/**提交修改页面*/
	public Map<String, Object> modCardInfoSubmit(Map<String, Object> maps);
	/**
	 * Has the same map-in, map-out shape as the other modify operations.
	 */
	public Map<String, Object> modCardInfo_updateCardInfo(Map<String, Object> maps);
	/**删除卡BIN*/
	public Map<String, Object> delCardInfoSubmit(Map<String, Object> maps);
	/**下载模板*/
	public Map<String, Object> downloadModel(Map<String, Object> maps);
	/**导入模板*/
	public Map<String,Object> importCardInfoSubmit(Map<String,Object> maps);
	/**导出*/
	public Map<String,Object> exportCardInfo(Map<String,Object> maps);
}
