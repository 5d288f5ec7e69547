/*
 * Saves, deletes and loads BlackCardList rows by key through the Hibernate template supplied by
 * the shared base class. Each method logs the call at debug level, and on a runtime failure it
 * logs the error and rethrows the same exception unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for black card rows; paging comes from AtmpDaoSupport.
 */
public class BlackCardListDAO extends AtmpDaoSupport {
	/**
	 * One logger per class, created from the class, so this DAO's messages can be filtered apart
	 * from the other DAOs.
	 */
	private static final Log log = LogFactory.getLog(BlackCardListDAO.class);

	public void save(BlackCardList transientInstance) {
		log.debug("saving BlackCardList instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(BlackCardList persistentInstance) {
		log.debug("deleting BlackCardList instance");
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
	public BlackCardList findById(String id) {
		log.debug("getting BlackCardList instance with id: " + id);
		try {
			// Loads by entity name rather than by class object, so renaming or moving
			// BlackCardList without changing this string breaks the lookup.
			BlackCardList instance = (BlackCardList) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.BlackCardList", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
