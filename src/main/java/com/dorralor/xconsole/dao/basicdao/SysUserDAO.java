/*
 * Save, update, delete and lookup by number for SysUser through the inherited HibernateTemplate,
 * with debug logging on every call and error logging plus rethrow of the same RuntimeException on
 * failure.
 */
package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysUser; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysUserDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysUserDAO.class);

	public void save(SysUser transientInstance) {
		log.debug("saving SysUser instance");
		try {
			// The user is written as given and no hashing happens here, so the caller must already
			// have put the MD5 text into passwd.
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(SysUser detachedInstance) {
		log.debug("updating SysUser instance");
		try {
			// As with save, passwd is stored exactly as set on the object, so changing a password
			// means setting the new MD5 text before this call.
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(SysUser persistentInstance) {
		log.debug("deleting SysUser instance");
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
	public SysUser findById(String id) {
		log.debug("getting SysUser instance with id: " + id);
		try {
			// The user key is the no string; a missing user gives null, not an exception.
			SysUser instance = (SysUser) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysUser", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
