package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysLog; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysLogDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysLogDAO.class);

	public void save(SysLog transientInstance) {
		log.debug("saving SysLog instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no row has this key.
	 */
	public SysLog findById(SysLogId id) {
		log.debug("getting SysLog instance with id: " + id);
		try {
			SysLog instance = (SysLog) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysLog", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
