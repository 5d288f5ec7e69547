/*
 * Implements NameBO by loading every SysName entity through an injected SysNameDAO, which
 * setSysNameDAO must set before qryAll runs.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.NameBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysNameDAO;

import java.io.Serializable;
import java.util.List;

public class NameBOImpl extends RetInfo implements NameBO {
	
	private SysNameDAO sysNameDAO;

	/**
	 * @return the sysNameDAO
	 */
	public SysNameDAO getSysNameDAO() {
		return sysNameDAO;
	}

	/**
	 * @param sysNameDAO the sysNameDAO to set
	 */
	public void setSysNameDAO(SysNameDAO sysNameDAO) {
		this.sysNameDAO = sysNameDAO;
	}

	public void delete(Serializable id) {

	}

	/**
	 * The HQL has no where or order by clause, so every row comes back in an unspecified order.
	 */
	public List qryAll() {
		return getSysNameDAO().find("from SysName");
	}

	public Object qryById(Serializable id) {
		return null;
	}

	public void save(Object obj) {

	}

	public void update(Object obj) {

	}

}
