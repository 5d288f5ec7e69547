/*
 * Reads and writes LogCfgTable rows through the Hibernate template inherited from AtmpDaoSupport:
 * lookup by key, lookup by one property, and insert, update and delete of one instance. Each
 * method logs at debug level and lets Hibernate do the work. On a RuntimeException it logs at
 * error level and rethrows the same exception, so callers see the original failure.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogCfgTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(LogCfgTableDAO.class);

	public LogCfgTable findById(String id) {
		log.debug("getting LogCfgTable instance with id: " + id);
		try {
			// The entity is named by its full class name, which must match the mapping.
			// Hibernate's get returns null when no row has this id rather than throwing.
			LogCfgTable instance = (LogCfgTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.LogCfgTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding LogCfgTable instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// propertyName is pasted into the query text, while value is bound to the single ?
			// parameter. For a property p the text becomes "from LogCfgTable as model where
			// model.p= ?". A name that is not a mapped property fails when the query is parsed.
			String queryString = "from LogCfgTable as model where model."
					+ propertyName + "= ?";
			return this.getHibernateTemplate().find(queryString, value);
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	public void save(LogCfgTable transientInstance) {
		log.debug("saving LogCfgTable instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(LogCfgTable instance) {
		log.debug("updating LogCfgTable instance");
		try {
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(LogCfgTable persistentInstance) {
		log.debug("deleting LogCfgTable instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
