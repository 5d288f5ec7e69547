/*
 * A single query gathering transaction response-time figures and communication status for the
 * monitoring page.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface Monitor4ShepherdService {
	/**
	  * Requirement: 查询页面，点查询：（1）查出各类型交易的平均响应时间；（2）查出各类型交易的实时响应时间情况（将时间段按照分钟单位截取响应情况）
	  * (3)通讯情况(存活数、响应情况)
	  */ 
	/**查询页面*/
	public Map<String, Object> qryAveTxInfo(Map<String, Object> maps);
	
	
}
