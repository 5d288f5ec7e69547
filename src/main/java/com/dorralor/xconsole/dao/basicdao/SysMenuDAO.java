package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysMenu; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysMenuDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysMenuDAO.class);

	/**
	 * Returns null when no row has this key.
	 */
	public SysMenu findById(String id) {
		log.debug("getting SysMenu instance with id: " + id);
		try {
			SysMenu instance = (SysMenu) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysMenu", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
