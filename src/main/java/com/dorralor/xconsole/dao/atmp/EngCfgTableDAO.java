/*
 * Loads, saves, updates and deletes EngCfgTable rows by key through the inherited Hibernate
 * template. Each call is logged, and a runtime failure is logged and then rethrown unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngCfgTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(EngCfgTableDAO.class);

	public EngCfgTable findById(String id) {
		log.debug("getting EngCfgTable instance with id: " + id);
		try {
			// Returns null when no row has the key, so callers must check the result before using
			// it.
			EngCfgTable instance = (EngCfgTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.EngCfgTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void save(EngCfgTable transientInstance) {
		log.debug("saving EngCfgTable instance");
		try {
			// nodeTable is never written through, so the row's node column gets its value from
			// nodeno alone.
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(EngCfgTable instance) {
		log.debug("updating EngCfgTable instance");
		try {
			// Fails if the session already holds another instance with the same nodeno.
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(EngCfgTable persistentInstance) {
		log.debug("deleting EngCfgTable instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
