/*
 * Persists system parameters through the DAO and, after an update, resets the matching cached
 * value in SystemCons. Each write method first sets a failure message key and replaces it with a
 * success key when this instance's return code is 0. The query method runs caller-supplied HQL
 * unchanged.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.common.sysConfig.SystemCons;
import com.dorralor.xconsole.dao.basicdao.SysParam;
import com.dorralor.xconsole.dao.basicdao.SysParamDAO;
import com.dorralor.xconsole.service.system.SysParamService;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysParamServiceImpl extends RetInfo implements SysParamService {

	private SysParamDAO sysParamDAO;
	private static Log log = LogFactory.getLog(SysParamServiceImpl.class);

	public SysParamDAO getSysParamDAO() {
		return sysParamDAO;
	}

	public void setSysParamDAO(SysParamDAO sysParamDAO) {
		this.sysParamDAO = sysParamDAO;
	}

	/**
	 * Writes the parameter, then matches its name against five known names; on a match the
	 * SystemCons value is set to an empty string, and any other name leaves SystemCons untouched.
	 * getParamName() must be non-null because equals is called on it.
	 */
	public void modSysParam(SysParam sysParam) {
		setRetMsg("src.ModParaFai");

		getSysParamDAO().update(sysParam);

		// 修改系统参数中的信息
		if (sysParam.getParamName().equals("localIp")) {
			SystemCons.setLocalIp("");
		} else if (sysParam.getParamName().equals("rvsIp")) {
			SystemCons.setRvsIp("");
		} else if (sysParam.getParamName().equals("monitorInterval")) {
			SystemCons.setMonitorInterval("");
		} else if (sysParam.getParamName().equals("offlineInterval")) {
			SystemCons.setOfflineInterval("");
		} else if (sysParam.getParamName().equals("cashWarnAmount")) {
			SystemCons.setCashWarnAmount("");
		}

		if (getRetCode() != 0) {
			setRetMsg(getRetMsg());
			setRetCode(getRetCode());
		} else {
			setRetMsg("src.ModParaSuc");
			setRetCode(0);
		}

		log.debug("修改系统运行参数成功------------------------------->");
	}

	public void addSysParam(SysParam sysParam) {
		setRetMsg("src.AddParaFai");

		getSysParamDAO().save(sysParam);

		if (getRetCode() != 0) {
			setRetMsg(getRetMsg());
			setRetCode(getRetCode());
		} else {
			setRetMsg("src.AddParaSuc");
			setRetCode(0);
		}

		log.debug("增加系统运行参数成功------------------------------->");
	}

	@SuppressWarnings("unchecked")
	public List qrySysParamByHQL(String hql) {
		return getSysParamDAO().find(hql);
	}

}
