/*
 * Gets, inserts and deletes response code rows through the inherited Hibernate template. Each call
 * logs at debug level, and any RuntimeException is logged at error level and then rethrown.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RespcodeMapDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(RespcodeMapDAO.class);

	public RespcodeMap findById(RespcodeMapId id) {
		log.debug("getting RespcodeMap instance with id: " + id);
		try {
			// The key is the two-part RespcodeMapId, so both channelAccess and errcode must be
			// set. The pair must match a row exactly, or get returns null.
			RespcodeMap instance = (RespcodeMap) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.RespcodeMap", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void save(RespcodeMap transientInstance) {
		log.debug("saving RespcodeMap instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void delete(RespcodeMap persistentInstance) {
		log.debug("deleting RespcodeMap instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
