/*
 * Inserts, deletes, loads by key and merges CardInfo rows through the inherited Hibernate
 * template. Every method logs the call, and on a runtime failure it logs the error and rethrows
 * the same exception so callers see the original cause.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for the card BIN table; paging, bulk delete and plain HQL come from AtmpDaoSupport.
 */
public class CardInfoDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(CardInfoDAO.class);

	public void save(CardInfo transientInstance) {
		log.debug("saving CardInfo instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(CardInfo persistentInstance) {
		log.debug("deleting CardInfo instance");
		try {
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
	public CardInfo findById(String id) {
		log.debug("getting CardInfo instance with id: " + id);
		try {
			// The entity name string must match CardInfo's mapped name, so renaming the class
			// needs the same change here.
			CardInfo instance = (CardInfo) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.CardInfo", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public CardInfo merge(CardInfo detachedInstance) {
		log.debug("merging CardInfo instance");
		try {
			// merge copies the detached object's state onto a persistent instance and returns that
			// instance. Callers should keep using the returned object, because the argument stays
			// detached.
			CardInfo result = (CardInfo) this.getHibernateTemplate().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}
}
