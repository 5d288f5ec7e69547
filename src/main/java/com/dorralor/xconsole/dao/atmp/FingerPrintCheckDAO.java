/*
 * Saves, updates and finds FingerPrintCheck rows through the inherited Hibernate template. Each
 * call is logged, and a runtime failure is logged and then rethrown unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for fingerprint error counters, one row per terminal.
 */
public class FingerPrintCheckDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(FingerPrintCheckDAO.class);

	public void save(FingerPrintCheck transientInstance) {
		log.debug("saving FingerPrintCheck instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(FingerPrintCheck detachedInstance) {
		log.debug("updating FingerPrintCheck instance");
		try {
			// Writes the object's state under its termid key. The row must already exist, or
			// Hibernate reports the update as failed when it flushes.
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	/**
	 * Holds the terminal's row, or nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<FingerPrintCheck> findByTermid(String termid) {
		log.debug("finding FingerPrintCheck instances");
		try {
			// Queries the key column but returns a list rather than a single object, so callers
			// check for an empty list instead of null.
			String queryString = "from FingerPrintCheck as model where model.termid = ?";
			return this.getHibernateTemplate().find(queryString, termid);
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}
}
