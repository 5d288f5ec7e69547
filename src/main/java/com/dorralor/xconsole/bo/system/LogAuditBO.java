package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.LogAudit;
import com.dorralor.xconsole.vo.LogAudit_local;

import java.util.List;
import java.util.Map;

/**
 * Audit log writes and queries. qry_LogAuditMap returns a single page as a map, while
 * qry_LogAuditList returns every match without paging.
 */
public interface LogAuditBO extends IRetInfo{
	/**
	 * 增加日志
	 * @param logAudit 日志VO
	 */
	public void saveLogAudit(LogAudit  logAudit);
	
	/**
	 * 按条件查询并分页
	 * @param upper1
	 * @param userId
	 * @param module
	 * @param operate
	 * @param startTime
	 * @param endTime
	 * @param curPage
	 * @return
	 */
	public Map<String, Object> qry_LogAuditMap(String upper1, String userId,
			String module, String operate, String startTime, String endTime, String curPage) ;

	/**
	 * 查询日志
	 * @param upper1
	 * @param userId
	 * @param module
	 * @param operate
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public List qry_LogAuditList(String upper1, String userId, String module,
			String operate, String startTime, String endTime);
	


	
	
	/**
	 * 查询一条日志的详细信息
	 * @param userId
	 * @param date
	 * @return
	 */
	public LogAudit_local qryLogAudit(String userId, String date); 

}
