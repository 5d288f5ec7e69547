/*
 * Save, update, delete and lookup by number for SysOrg, each done through the inherited
 * HibernateTemplate. Every method logs at debug level, and on a RuntimeException logs the error
 * and rethrows the same exception, so callers see the original failure.
 */
package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysOrg; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysOrgDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysOrgDAO.class);

	public void save(SysOrg transientInstance) {
		log.debug("saving SysOrg instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(SysOrg detachedInstance) {
		log.debug("updating SysOrg instance");
		try {
			// update reattaches the given object to the current session; if that session already
			// holds a different instance with the same no, Hibernate throws instead of merging.
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(SysOrg persistentInstance) {
		log.debug("deleting SysOrg instance");
		try {
			// Removes the row for this object's no; the object must carry its key.
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Returns null when no row has this key.
	 */
	public SysOrg findById(String id) {
		log.debug("getting SysOrg instance with id: " + id);
		try {
			// get returns the loaded object or null, unlike load, which would hand back a proxy
			// and fail later on a missing row.
			SysOrg instance = (SysOrg) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysOrg", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
