/*
 * Queries behind the audit log pages: lists of users, modules and name mappings to fill the
 * filters, log searches by organisation ancestor, user, module, operation and date range, either
 * paged or as one list, and a single entry by user and time.
 */
package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.LogAudit_local;

import java.util.List;
import java.util.Map;

public interface LogAuditService extends IRetInfo
{
	/**
	 * 查询所有人员
	 * @return
	 */
	public List qryAllUser();

	/**
	 * 查询所有模块
	 * @return
	 */
	public List qryModule();

	/**
	 * 查询所有名称对照
	 * @return
	 */
	public List qryName();

	/**
	 * 分页查询日志
	 * @return
	 */
	public Map<String, Object> qry_LogAuditMap(String upper1, String userId,
			String module, String operate, String startDate, String endDate,
			String curPage);

	/**
	 * 不分页查询日志
	 * @return
	 */
	public List qry_LogAuditList(String upper1, String userId, String module,
			String operate, String startDate, String endDate);

	/**
	 * 按人员编号和日志时间查询日志
	 * @return
	 */
	public LogAudit_local qryLogAudit(String userId, String date);
}
