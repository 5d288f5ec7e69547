/*
 * Log level configuration: query and list, view detail, show and submit a new level, and reset
 * levels. Each call passes a String-to-Object map and returns one for the page.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface LogCfg4ShepherdService {
	/*****************************日志配置********************** */
	/**查询*/ 
	public Map<String, Object> qryLog(Map<String, Object> maps);
	/**查询页面*/
	public Map<String, Object> qryLogList(Map<String, Object> maps);
	//查看详情
	public Map<String, Object> qryLogDisplay(Map<String, Object> maps);
	//修改页面日志级别
	public Map<String, Object> modLogDisplay(Map<String, Object> maps);
	//修改日志级别
	public Map<String, Object> modLogSubmit(Map<String, Object> maps);
	//重置日志级别
	public Map<String, Object> resetLogCfg(Map<String, Object> maps); 
	
}
