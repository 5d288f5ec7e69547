/*
 * Implements ModuleBO by running an unfiltered HQL query for every SysModule through an injected
 * SysModuleDAO, which setSysModuleDAO must set before qryAll is called.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.ModuleBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysModuleDAO;

import java.util.List;

public class ModuleBOImpl extends RetInfo implements ModuleBO {

	private SysModuleDAO sysModuleDAO;

	/**
	 * @return the sysModuleDAO
	 */
	public SysModuleDAO getSysModuleDAO() {
		return sysModuleDAO;
	}

	/**
	 * @param sysModuleDAO
	 *            the sysModuleDAO to set
	 */
	public void setSysModuleDAO(SysModuleDAO sysModuleDAO) {
		this.sysModuleDAO = sysModuleDAO;
	}

	public List qryAll() {
		return getSysModuleDAO().find("from SysModule ");
	}

}
