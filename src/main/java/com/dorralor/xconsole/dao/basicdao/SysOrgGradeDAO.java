package com.dorralor.xconsole.dao.basicdao;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for SysOrgGrade; queries go through the inherited AtmpDaoSupport methods.
 */
public class SysOrgGradeDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(SysOrgGradeDAO.class);

	/**
	 * Returns null when no row has this key.
	 */
	public SysOrgGrade findById(Integer id) {
		log.debug("getting SysOrgGrade instance with id: " + id);
		try {
			SysOrgGrade instance = (SysOrgGrade) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.basicdao.SysOrgGrade", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}
}
