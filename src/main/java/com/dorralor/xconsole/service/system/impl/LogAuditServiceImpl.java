/*
 * Implements the audit log queries by handing each call unchanged to one of four business objects
 * set through setters. It adds no logic of its own, so filtering, paging and the shape of results
 * all come from those objects. Every setter must be called before the matching query runs;
 * otherwise the getter returns null and the call fails with a NullPointerException.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.bo.system.LogAuditBO;
import com.dorralor.xconsole.bo.system.ModuleBO;
import com.dorralor.xconsole.bo.system.NameBO;
import com.dorralor.xconsole.bo.system.UserBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.service.system.LogAuditService;
import com.dorralor.xconsole.vo.LogAudit_local;

import java.util.List;
import java.util.Map;

/**
 * 日志审计service: the queries of the audit log pages, passed on to the business objects.
 */
public class LogAuditServiceImpl extends RetInfo implements LogAuditService {

	/**
	 * Serves the three log queries: paged, unpaged and single entry.
	 */
	private LogAuditBO logAuditBO;
	/**
	 * Source of the user list for the filter.
	 */
	private UserBO userBO;
	/**
	 * Source of the module list for the filter.
	 */
	private ModuleBO moduleBO;
	/**
	 * Source of the name mapping list.
	 */
	private NameBO nameBO;

	public LogAuditBO getLogAuditBO() {
		return logAuditBO;
	}

	public void setLogAuditBO(LogAuditBO logAuditBO) {
		this.logAuditBO = logAuditBO;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	public ModuleBO getModuleBO() {
		return moduleBO;
	}

	public void setModuleBO(ModuleBO moduleBO) {
		this.moduleBO = moduleBO;
	}

	public NameBO getNameBO() {
		return nameBO;
	}

	public void setNameBO(NameBO nameBO) {
		this.nameBO = nameBO;
	}

	public List qryAllUser() {
		return getUserBO().qryAll();
	}

	public List qryModule() {
		return getModuleBO().qryAll();
	}

	public List qryName() {
		return getNameBO().qryAll();
	}

	public Map<String, Object> qry_LogAuditMap(String upper1, String userId,
			String module, String operate, String startDate, String endDate,
			String curPage) {
		// Arguments are passed in the interface order with curPage still as text; any parsing or
		// checks on it happen in the business object.
		return getLogAuditBO().qry_LogAuditMap(upper1, userId, module, operate,
				startDate, endDate, curPage);
	}

	public List qry_LogAuditList(String upper1, String userId, String module,
			String operate, String startDate, String endDate) {
		return getLogAuditBO().qry_LogAuditList(upper1, userId, module, operate,
				startDate, endDate);
	}

	public LogAudit_local qryLogAudit(String userId, String date) {
		// userId and date together name one entry, matching the two parts of SysLogId.
		return getLogAuditBO().qryLogAudit(userId, date);
	}
}
