/*
 * Implements OperateBO by querying SysOperate entities through an injected SysOperateDAO,
 * returning either all of them or only those linked to one module.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.OperateBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysOperateDAO;

import java.util.List;

public class OperateBOImpl extends RetInfo implements OperateBO {

	private SysOperateDAO sysOperateDAO;

	/**
	 * @return the sysOperateDAO
	 */
	public SysOperateDAO getSysOperateDAO() {
		return sysOperateDAO;
	}

	/**
	 * @param sysOperateDAO
	 *            the sysOperateDAO to set
	 */
	public void setSysOperateDAO(SysOperateDAO sysOperateDAO) {
		this.sysOperateDAO = sysOperateDAO;
	}

	/**
	 * Filters through the sysModule association on its no property, binding moduleId to the single
	 * positional parameter.
	 */
	public List qryOperateByModule(String moduleId) {
		return getSysOperateDAO().find(
				"from SysOperate o where o.sysModule.no=?", moduleId);
	}

	public List qryAll() {
		return getSysOperateDAO().find("from SysOperate ");
	}

}
