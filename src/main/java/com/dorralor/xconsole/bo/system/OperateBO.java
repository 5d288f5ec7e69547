package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;

import java.util.List;

/**
 * Operation queries, all or only those of one module number.
 */
public interface OperateBO extends IRetInfo{
	
	/**
	 * 按模块查询操作
	 * @param moduleId
	 * @return
	 */
	public List qryOperateByModule(String moduleId);

	
	/**
	 * 查询所有操作
	 * @return
	 */
	public List qryAll();
}
