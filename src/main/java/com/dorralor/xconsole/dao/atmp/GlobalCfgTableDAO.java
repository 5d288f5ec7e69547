/*
 * Loads, updates and saves-or-updates GlobalCfgTable rows by parameter name through the inherited
 * Hibernate template. Each call is logged, and a runtime failure is logged and then rethrown
 * unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GlobalCfgTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(GlobalCfgTableDAO.class);

	public GlobalCfgTable findById(String id) {
		log.debug("getting GlobalCfgTable instance with id: " + id);
		try {
			// Returns null for an unknown parameter name.
			GlobalCfgTable instance = (GlobalCfgTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.GlobalCfgTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void update(GlobalCfgTable instance) {
		log.debug("updating GlobalCfgTable instance");
		try {
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void saveOrUpdate(GlobalCfgTable instance) {
		log.debug("saving or updating GlobalCfgTable instance");
		try {
			// saveOrUpdate lets Hibernate choose between insert and update from the object's key
			// and mapping, whereas update alone needs an existing row.
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("saveOrUpdate successful");
		} catch (RuntimeException re) {
			log.error("saveOrUpdate failed", re);
			throw re;
		}
	}
}
