/*
 * Stores and queries monthly charge rows through the inherited Hibernate template. Queries select
 * by month alone or by terminal plus month, each as one month or as a range, and all bind their
 * arguments as positional parameters. Every method logs at debug level, and any RuntimeException
 * is logged then rethrown.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for monthly charge reports. Months are yyyyMM; ranges include both ends. Every
 * finder returns a list, empty when nothing matches.
 */
public class RptChargeDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(RptChargeDAO.class);

	public void save(RptCharge transientInstance) {
		log.debug("saving RptCharge instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	/**
	 * update reattaches an instance loaded in an earlier session and makes no insert. Its key must
	 * therefore already exist.
	 */
	public void update(RptCharge detachedInstance) {
		log.debug("updating RptCharge instance");
		try {
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<RptCharge> findByMonth(String month) {
		log.debug("finding RptCharge instances");
		try {
			// Rows come back ordered by terminal, so one month's report lists terminals in key
			// order.
			String queryString = "from RptCharge as model where model.id.date = ? order by model.id.termid";
			return this.getHibernateTemplate().find(queryString, month);
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<RptCharge> findByMonth(String startMonth, String endMonth) {
		log.debug("finding RptCharge instances");
		try {
			// The bounds compare month strings, and since yyyyMM has a fixed width, text order
			// matches time order. For example, startMonth 201911 and endMonth 202002 take 201911,
			// 201912, 202001 and 202002, sorted by month then terminal. A startMonth after
			// endMonth gives an empty list.
			String queryString = "from RptCharge as model where model.id.date >= ? and model.id.date <= ? order by model.id.date, model.id.termid";
			return this.getHibernateTemplate().find(queryString, new Object[] { startMonth, endMonth });
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<RptCharge> findByTermidAndMonth(String termid, String month) {
		log.debug("finding RptCharge instances");
		try {
			// termid and month together form the whole RptChargeId, so this list holds at most one
			// row and needs no order.
			String queryString = "from RptCharge as model where model.id.termid = ? and model.id.date = ?";
			return this.getHibernateTemplate().find(queryString, new Object[] { termid, month });
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<RptCharge> findByTermidAndMonth(String termid, String startMonth, String endMonth) {
		log.debug("finding RptCharge instances");
		try {
			// Uses the same inclusive month range as the two-argument findByMonth, for one
			// terminal, sorted by month.
			String queryString = "from RptCharge as model where model.id.termid = ? and model.id.date >= ? and model.id.date <= ? order by model.id.date";
			return this.getHibernateTemplate().find(queryString, new Object[] { termid, startMonth, endMonth });
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}
}
