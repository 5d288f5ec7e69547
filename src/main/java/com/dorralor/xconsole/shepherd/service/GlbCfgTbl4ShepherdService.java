/*
 * Global parameter configuration with query, edit-display and submit steps, plus querying and
 * changing per-account amount limits. All five calls take and return String-to-Object maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface GlbCfgTbl4ShepherdService {
	/*****************************全局变量配置********************** */
	/**查询页面*/
	public Map<String, Object> qryGlbParam(Map<String, Object> maps);
	/**修改页面*/
	public Map<String, Object> modGlbParamDisplay(Map<String, Object> maps);
	/**修改提交*/
	public Map<String, Object> modGlbParamSubmit(Map<String, Object> maps);
	
	/** 查询账号金额 */
	public Map<String, Object> qryAmountLimit(Map<String, Object> maps);
	/** 修改账号金额 */
	public Map<String, Object> modAmountLimit(Map<String, Object> maps);
}
