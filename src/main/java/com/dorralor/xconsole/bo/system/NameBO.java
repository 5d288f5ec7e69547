/*
 * Declares a single query that returns every name record.
 */
package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;

import java.util.List;

public interface NameBO extends IRetInfo {
	
	/**
	 * 查询所有名称
	 * @return
	 */
	public List qryAll() ;

}
