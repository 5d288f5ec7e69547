/*
 * Gives get-by-key, save, saveOrUpdate and delete for parameter versions through the inherited
 * Hibernate template. Each call logs at debug level, and a RuntimeException is logged at error
 * level and rethrown unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParaversionDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(ParaversionDAO.class);

	public Paraversion findById(String id) {
		log.debug("getting Paraversion instance with id: " + id);
		try {
			// get returns null when no version has this key.
			Paraversion instance = (Paraversion) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.Paraversion", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void save(Paraversion transientInstance) {
		log.debug("saving Paraversion instance");
		try {
			// save expects a new instance. saveOrUpdate below leaves the choice between insert and
			// update to Hibernate for an instance that may already be stored.
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void saveOrUpdate(Paraversion instance) {
		log.debug("saving or updating Paraversion instance");
		try {
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("saveOrUpdate successful");
		} catch (RuntimeException re) {
			log.error("saveOrUpdate failed", re);
			throw re;
		}
	}

	public void delete(Paraversion persistentInstance) {
		log.debug("deleting Paraversion instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
