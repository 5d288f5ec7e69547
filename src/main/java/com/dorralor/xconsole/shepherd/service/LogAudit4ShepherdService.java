/*
 * Log audit queries: opening the query page, listing log records, saving results as an Excel file
 * and viewing a single record's detail.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface LogAudit4ShepherdService {
	/**查询页面*/
	public Map<String, Object> qry(Map<String, Object> maps);
	/*****************************日志查询********************** */
	//查询页面
	public Map<String, Object> qry_LogList(Map<String, Object> maps);
	//查询结果保存为excel文件
	public Map<String, Object> excel_LogList(Map<String, Object> maps);
	//查看日志明细
	public Map<String, Object> qry_Detail(Map<String, Object> maps);
	
}
