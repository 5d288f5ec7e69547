/*
 * Deletes, stores and fetches clearing amount records, keyed by the terminal number in termId.
 * Each call goes straight to the inherited Hibernate template and logs at debug level. On a
 * RuntimeException it logs at error level before rethrowing.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for clearing amount records, at most one per terminal.
 */
public class MngAccountAmtTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(MngAccountAmtTableDAO.class);

	public void delete(MngAccountAmtTable persistentInstance) {
		log.debug("deleting MngAccountAmtTable instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	public void saveOrUpdate(MngAccountAmtTable instance) {
		log.debug("saving MngAccountAmtTable instance");
		try {
			// Hibernate, not this class, decides whether the instance becomes an insert or an
			// update.
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("saveOrUpdate successful");
		} catch (RuntimeException re) {
			log.error("saveOrUpdate failed", re);
			throw re;
		}
	}

	/**
	 * Returns the terminal's record, or null when it has none.
	 */
	public MngAccountAmtTable findByTermid(String termId) {
		log.debug("getting MngAccountAmtTable instance with termId: " + termId);
		try {
			// get looks the row up by primary key, so termId alone is the whole key.
			return (MngAccountAmtTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.MngAccountAmtTable", termId);
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
