/*
 * Loads, queries, saves, updates and deletes CommCfgTable rows through the inherited Hibernate
 * template. Each method logs the call, and on a runtime failure it logs the error and rethrows the
 * same exception. findById returns null for an unknown key, and findByProperty returns an empty
 * list when nothing matches.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommCfgTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(CommCfgTableDAO.class);

	public CommCfgTable findById(String id) {
		log.debug("getting CommCfgTable instance with id: " + id);
		try {
			CommCfgTable instance = (CommCfgTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.CommCfgTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding CommCfgTable instance with property: " + propertyName
				+ ", value: " + value);
		try {
			String queryString = "from CommCfgTable as model where model."
					+ propertyName + "= ?";
			return this.getHibernateTemplate().find(queryString, value);
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public void save(CommCfgTable transientInstance) {
		log.debug("saving CommCfgTable instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(CommCfgTable instance) {
		log.debug("updating CommCfgTable instance");
		try {
			// Reattaches a detached instance and fails if the session already holds another object
			// with the same key.
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(CommCfgTable persistentInstance) {
		log.debug("deleting CommCfgTable instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
