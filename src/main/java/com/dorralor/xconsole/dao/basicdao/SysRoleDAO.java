/*
 * Save, update, delete, lookup by number and save-or-update for SysRole through the inherited
 * HibernateTemplate. Each method logs at debug level and on a RuntimeException logs the error and
 * rethrows it unchanged.
 */
package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysRole; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysRoleDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysRoleDAO.class);

	public void save(SysRole transientInstance) {
		log.debug("saving SysRole instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(SysRole detachedInstance) {
		log.debug("updating SysRole instance");
		try {
			// Unlike attachDirty, update accepts only an instance that already has a row; a new
			// role must go through save or attachDirty.
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(SysRole persistentInstance) {
		log.debug("deleting SysRole instance");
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
	public SysRole findById(Integer id) {
		log.debug("getting SysRole instance with id: " + id);
		try {
			SysRole instance = (SysRole) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysRole", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	/**
	 * saveOrUpdate inserts when Hibernate judges the role new from its identifier and updates
	 * otherwise, so one call serves both a freshly built role and one edited outside a session.
	 */
	public void attachDirty(SysRole instance) {
		log.debug("attaching dirty SysRole instance");
		try {
			// If the session already holds another role instance with the same no, Hibernate
			// throws rather than merging the two.
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}
}
