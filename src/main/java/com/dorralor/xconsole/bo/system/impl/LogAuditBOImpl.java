/*
 * Records and queries audit log entries. saveLogAudit turns a LogAudit into a SysLog keyed by user
 * id plus log date (vo_po) and saves it through the injected SysLogDAO. The two query methods
 * build HQL from optional filters, joining each log to its user and that user's organisation.
 * qry_LogAuditList binds positional parameters and converts results to LogAudit_local through
 * po_vo_List. qry_LogAuditMap binds named parameters and returns the DAO's paged map as it comes.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.LogAuditBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysLog;
import com.dorralor.xconsole.dao.basicdao.SysLogDAO;
import com.dorralor.xconsole.dao.basicdao.SysLogId;
import com.dorralor.xconsole.dao.basicdao.SysModule;
import com.dorralor.xconsole.dao.basicdao.SysOperate;
import com.dorralor.xconsole.vo.LogAudit;
import com.dorralor.xconsole.vo.LogAudit_local;
import com.dorralor.xconsole.vo.Module;
import com.dorralor.xconsole.vo.Operate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogAuditBOImpl extends RetInfo implements LogAuditBO {
	private SysLogDAO sysLogDAO;

	private Log log = LogFactory.getLog(LogAuditBOImpl.class);

	/**
	 * @return the sysLogDAO
	 */
	public SysLogDAO getSysLogDAO() {
		return sysLogDAO;
	}

	/**
	 * @param sysLogDAO
	 *            the sysLogDAO to set
	 */
	public void setSysLogDAO(SysLogDAO sysLogDAO) {
		this.sysLogDAO = sysLogDAO;
	}

	private Class getRefClass() {
		return SysLog.class;
	}

	public void saveLogAudit(LogAudit logAudit) {
		
		SysLog sysLog = vo_po(logAudit);

		log.debug("记日志----->");
		log.debug("userid=[" + sysLog.getId().getUserid() + "] date=["
				+ sysLog.getId().getLogDate() + "]");
		log.debug("module=[" + sysLog.getSysModule().getNo() + "]");
		log.debug("operate=[" + sysLog.getSysOperate().getNo() + "]");
		log.debug("xml=[" + sysLog.getXml() + "]");

		getSysLogDAO().save(sysLog);

	}

	// ==================================
	// ========= 数据转换===========
	// ==================================
	public SysLog vo_po(LogAudit logAudit) {
		if (logAudit == null) {
			return null;
		}
		// The key is user id plus log date. Username, xml and note are copied as they are. For
		// operate and module only the no is copied into a fresh SysOperate or SysModule, and a
		// null one leaves that association unset.
		SysLogId aSysLogId = new SysLogId();

		aSysLogId.setUserid(logAudit.getUserId());
		aSysLogId.setLogDate(logAudit.getDate());

		SysLog aSysLog = new SysLog();
		aSysLog.setId(aSysLogId);
		aSysLog.setUsername(logAudit.getUserName());
		if (logAudit.getOperate() != null) {
			SysOperate aSysOperate = new SysOperate();
			aSysOperate.setNo(logAudit.getOperate().getNo());
			aSysLog.setSysOperate(aSysOperate);
		}

		if (logAudit.getModule() != null) {
			SysModule aSysModule = new SysModule();
			aSysModule.setNo(logAudit.getModule().getNo());
			aSysLog.setSysModule(aSysModule);
		}

		aSysLog.setXml(logAudit.getXml());
		aSysLog.setNote(logAudit.getNote());
		return aSysLog;
	}

	/**
	 * Reverses vo_po but copies both no and name of the module and operate; a null association
	 * stays null in the result.
	 */
	public LogAudit_local po_vo(SysLog sysLog) {

		if (sysLog == null) {
			return null;
		}

		LogAudit_local logAudit_local = new LogAudit_local();
		logAudit_local.setUserId(sysLog.getId().getUserid());
		logAudit_local.setDate(sysLog.getId().getLogDate());
		logAudit_local.setUserName(sysLog.getUsername());
		logAudit_local.setXml(sysLog.getXml());
		if (sysLog.getSysModule() != null) {
			Module aModule = new Module();
			aModule.setNo(sysLog.getSysModule().getNo());
			aModule.setName(sysLog.getSysModule().getName());
			logAudit_local.setModule(aModule);
		}
		if (sysLog.getSysOperate() != null) {
			Operate aOperate = new Operate();
			aOperate.setNo(sysLog.getSysOperate().getNo());
			aOperate.setName(sysLog.getSysOperate().getName());
			logAudit_local.setOperate(aOperate);
		}
		logAudit_local.setNote(sysLog.getNote());
		return logAudit_local;

	}

	/**
	 * Converts each SysLog through po_vo, keeping the list order; every element must be a SysLog
	 * or the cast fails.
	 */
	public List po_vo_List(List poList) {

		List<LogAudit_local> voList = new ArrayList<LogAudit_local>();

		log.debug("-----------------" + poList.size());

		for (int i = 0; i < poList.size(); i++) {
			SysLog sysLog = (SysLog) poList.get(i);
			LogAudit_local logAudit_local = po_vo(sysLog);

			voList.add(logAudit_local);
		}

		return voList;
	}

	public List qry_LogAuditList(String upper1, String userId, String module,
			String operate, String startTime, String endTime) {
		// 不分页显示
		List logAuditList;

		// An empty start becomes the lowest bound and an empty end the highest, so an unset side
		// never filters. Otherwise the day is widened to its first or last second; for example,
		// end D becomes "D 23:59:59", so entries logged late on D still match.
		if (startTime.equals("")) {
			startTime = "1900-01-01 00:00:00";
		} else {
			startTime += " 00:00:00";
		}
		if (endTime.equals("")) {
			endTime = "9999-12-31 23:59:59";
		} else {
			endTime += " 23:59:59";
		}
		List<Object> params = new ArrayList<Object>();
		// Joins log, user and organisation so the organisation filter can apply; values go into
		// params in the same order as their ? placeholders, which positional binding needs.
		String HQL = "select s  from SysLog s,SysUser o ,SysOrg t where s.id.userid = o.no and t.no=o.sysOrg.no and s.id.logDate >=?"
				+ " and s.id.logDate <=?";
		params.add(startTime);
		params.add(endTime);
		// Matches the organisation itself or any organisation whose upper1 to upper5 equals it;
		// the value is added six times, once per placeholder.
		if (upper1 != null && upper1.length() > 0) {
			HQL += " and (t.no=? or t.upper1=? or t.upper2=? or t.upper3=?"
					+ " or t.upper4=? or t.upper5=?) ";
			for (int i = 0; i < 6; i++) {
				params.add(upper1);
			}
		}
		if (userId != null && userId.length() > 0) {
			HQL += " and s.id.userid = ?";
			params.add(userId);
		}
		if (module != null && module.length() > 0) {
			HQL += " and s.sysModule.no= ?";
			params.add(module);
		}
		if (operate != null && operate.length() > 0) {
			HQL += " and s.sysOperate.no= ?";
			params.add(operate);
		}
		HQL += " order by s.id.logDate desc";

		log.debug("HQL=" + HQL);

		// Binds in the order added: two dates, then six organisation copies, then user, module and
		// operate when each is present.
		logAuditList = getSysLogDAO().find(HQL, params.toArray());
		logAuditList = po_vo_List(logAuditList);
		return logAuditList;
	}

	public Map<String, Object> qry_LogAuditMap(String upper1, String userId,
			String module, String operate, String startTime, String endTime,
			String curPage) {

		if (startTime.equals("")) {
			startTime = "1900-01-01 00:00:00";
		} else {
			startTime += " 00:00:00";
		}
		if (endTime.equals("")) {
			endTime = "9999-12-31 23:59:59";
		} else {
			endTime += " 23:59:59";
		}
		Map<String, Object> param = new HashMap<String, Object>();
		String HQL = "from SysLog s,SysUser o,SysOrg t where s.id.userid = o.no and t.no=o.sysOrg.no and "
				+ " s.id.logDate >= :startTime" + " and s.id.logDate <= :endTime";
		param.put("startTime", startTime);
		param.put("endTime", endTime);

		// Each of the six placeholders has its own name, so the map holds six entries with the
		// same upper1 value.
		if (upper1 != null && upper1.length() > 0) {
			HQL += " and (t.no= :upper1 or t.upper1=:upper11 or t.upper2=:upper12"
					+ " or t.upper3=:upper13 or t.upper4=:upper14 or t.upper5=:upper15 ) ";
			param.put("upper1", upper1);
			param.put("upper11", upper1);
			param.put("upper12", upper1);
			param.put("upper13", upper1);
			param.put("upper14", upper1);
			param.put("upper15", upper1);
		}

		if (userId != null && userId.length() > 0) {
			HQL += " and s.id.userid = :userId ";
			param.put("userId", userId);
		}
		if (module != null && module.length() > 0) {
			HQL += " and s.sysModule.no= :module ";
			param.put("module", module);
		}
		if (operate != null && operate.length() > 0) {
			HQL += " and s.sysOperate.no= :operate ";
			param.put("operate", operate);
		}
		HQL += " order by s.id.logDate desc";

		log.debug("HQL=" + HQL);

		// A non-numeric or null curPage leaves page at 1 after printing the stack trace, since
		// Integer.parseInt throws NumberFormatException for both.
		Integer page = 1 ;
		try{
			page = Integer.parseInt(curPage);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		// The rows in the returned map are not converted through po_vo.
		Map<String,Object> logAuditMap = getSysLogDAO().findByPage(HQL, param, page, null);
		
		return logAuditMap;
	}

	/**
	 * Looks one entry up by its composite key; po_vo turns a null from the DAO into a null result.
	 */
	public LogAudit_local qryLogAudit(String userId, String date) {
		SysLogId aSysLogId = new SysLogId();

		aSysLogId.setUserid(userId);
		aSysLogId.setLogDate(date);

		SysLog aSysLog = getSysLogDAO().findById(aSysLogId);

		return po_vo(aSysLog);
	}

	public void delete(Serializable id) {

	}

	public List qryAll() {
		return null;
	}

	public Object qryById(Serializable id) {
		return null;
	}

	public void save(Object obj) {

	}

	public void update(Object obj) {

	}
}
