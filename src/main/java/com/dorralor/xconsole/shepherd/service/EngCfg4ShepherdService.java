/*
 * Engine parameter configuration in three page steps (query, edit display, submit), each passing a
 * String-to-Object map both ways.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface EngCfg4ShepherdService {
	/*****************************引擎参数配置********************** */
	/**查询页面*/
	public Map<String, Object> qryEng(Map<String, Object> maps);
	/**修改页面*/ 
	public Map<String, Object> modEngDisplay(Map<String, Object> maps);
	/**修改提交*/ 
	public Map<String, Object> modEngSubmit(Map<String, Object> maps);
}
