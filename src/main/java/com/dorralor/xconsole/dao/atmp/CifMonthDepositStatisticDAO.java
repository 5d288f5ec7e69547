/*
 * Saves CifMonthDepositStatistic rows and lists the rows of one terminal through the inherited
 * Hibernate template. Each call is logged, and a runtime failure is logged and then rethrown
 * unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for monthly statistics per terminal.
 */
public class CifMonthDepositStatisticDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(CifMonthDepositStatisticDAO.class);

	public void save(CifMonthDepositStatistic transientInstance) {
		log.debug("saving CifMonthDepositStatistic instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<CifMonthDepositStatistic> findByTermid(String termid) {
		log.debug("finding CifMonthDepositStatistic instances");
		try {
			String queryString = "from CifMonthDepositStatistic as model where model.id.termid = ?";
			// Matches on the terminal part of the composite key only, so the list spans every
			// month and statistic name stored for that terminal, and it is empty when there are
			// none.
			return this.getHibernateTemplate().find(queryString, termid);
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}
}
