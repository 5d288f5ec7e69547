/*
 * Only reads handler settings: findById fetches one row by handler name through the inherited
 * Hibernate template. It returns null if no row exists, and it logs then rethrows any
 * RuntimeException.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueueCfgTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(QueueCfgTableDAO.class);

	public QueueCfgTable findById(String id) {
		log.debug("getting QueueCfgTable instance with id: " + id);
		try {
			QueueCfgTable instance = (QueueCfgTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.QueueCfgTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
