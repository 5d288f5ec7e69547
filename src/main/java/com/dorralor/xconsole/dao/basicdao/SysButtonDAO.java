package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysButton; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysButtonDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysButtonDAO.class);

	/**
	 * Returns null when no row has this key.
	 */
	public SysButton findById(Integer id) {
		log.debug("getting SysButton instance with id: " + id);
		try {
			SysButton instance = (SysButton) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysButton", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
