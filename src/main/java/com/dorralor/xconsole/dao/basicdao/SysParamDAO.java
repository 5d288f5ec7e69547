/*
 * Saves and updates system parameters through the inherited HibernateTemplate, logging each call
 * at debug level and logging then rethrowing any runtime failure unchanged.
 */
package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysParam; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysParamDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysParamDAO.class);

	/**
	 * save is for a paramName that has no row yet; use update to change the value of an existing
	 * one.
	 */
	public void save(SysParam transientInstance) {
		log.debug("saving SysParam instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(SysParam detachedInstance) {
		log.debug("updating SysParam instance");
		try {
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}
}
