/*
 * Looks up one LogLevelTable by its Integer key through the inherited Hibernate template. A
 * missing id gives null, and any RuntimeException is logged at error level and rethrown unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogLevelTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(LogLevelTableDAO.class);

	public LogLevelTable findById(Integer id) {
		log.debug("getting LogLevelTable instance with id: " + id);
		try {
			LogLevelTable instance = (LogLevelTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.LogLevelTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
