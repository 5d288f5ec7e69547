package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for days waiting to have their daily information rebuilt; queries come from
 * AtmpDaoSupport.
 */
public class ReportRemedyDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(ReportRemedyDAO.class);

	public void delete(ReportRemedy persistentInstance) {
		log.debug("deleting ReportRemedy instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
