/*
 * Declares a single query that returns every module record.
 */
package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;

import java.util.List;

public interface ModuleBO extends IRetInfo {
	
	/**
	 * 查询所有模块
	 * @return
	 */
	public List qryAll();

}
