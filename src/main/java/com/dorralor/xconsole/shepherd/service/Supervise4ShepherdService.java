/*
 * Node supervision: listing monitored transaction logs, the node-management view, starting and
 * stopping nodes, and updating communication transactions, all through String-to-Object maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface Supervise4ShepherdService {
	/*****************************监控********************** */
	/**查询配置列表*/
	public Map<String, Object> qryMonitortxlog_list(Map<String, Object> maps);
	/**节点管理*/
	public Map<String, Object> nodeManager(Map<String, Object> maps);
	
	//启动节点
	public Map<String, Object> startNode(Map<String, Object> maps);
	//停止节点
	public Map<String, Object> stopNode(Map<String, Object> maps);
	//更新通讯交易
	public Map<String, Object> updateTrades(Map<String, Object> maps);
	
}
