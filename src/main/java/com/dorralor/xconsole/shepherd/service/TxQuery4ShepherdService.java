package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

/**
 * Transaction log queries in two parallel sets, today's and historical. Each set has a
 * page-opening call, a list query, a paged list query and an export. A separate call, selectLine,
 * shows one record's detail. All calls take and return String-to-Object maps.
 */
public interface TxQuery4ShepherdService {
	
	/** 查询页面 */
	public Map<String, Object> qryBiztxlogToday(Map<String, Object> maps);
	/** 列表上得交易查询 */
	public Map<String, Object> qryBiztxlogTodayList(Map<String, Object> maps);
	/** 列表上得分页查询 */
	public Map<String, Object> qryBiztxlogTodayListByPage(Map<String, Object> maps);
	/** 历史交易查询页面 */
	public Map<String, Object> qryBiztxlogHistory(Map<String, Object> maps);
	/** 列表上得交易查询 */
	public Map<String, Object> qryBiztxlogHistoryList(Map<String, Object> maps);
	/** 列表上得分页查询 */
	public Map<String, Object> qryBiztxlogHistoryListByPage(Map<String, Object> maps);
	/** 详情页面 */
	public Map<String, Object> selectLine(Map<String, Object> maps);
	/** 导出交易查询 */
	public Map<String, Object> exportBiztxlog(Map<String, Object> maps);
	/** 导出历史交易查询 */
	public Map<String, Object> exportBiztxlogHistory(Map<String, Object> maps);
	
}
