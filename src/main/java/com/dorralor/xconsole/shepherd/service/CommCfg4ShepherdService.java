/*
 * Communication parameter configuration: list query, detail display for editing, and submitting
 * changes, all through String-to-Object maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface CommCfg4ShepherdService {
	
	/** 查询 */
	public abstract Map<String, Object> qryComm(Map<String, Object> maps);

	/** 详情 */
	public abstract Map<String, Object> modCommDisplay(
			Map<String, Object> maps);

	/** 修改提交 */
	public abstract Map<String, Object> modCommSubmit(
			Map<String, Object> maps);
}
