/*
 * Stores and looks up CifMonthDeposit rows through the inherited Hibernate template. Writes go
 * through save, update and delete. Reads filter on the terminal and month parts of the composite
 * key through model.id paths and return a list that is empty when nothing matches. Every method
 * logs the call, and on a runtime failure it logs the error and rethrows the same exception.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Data access for monthly customer deposits.
 */
public class CifMonthDepositDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(CifMonthDepositDAO.class);

	public void save(CifMonthDeposit transientInstance) {
		log.debug("saving CifMonthDeposit instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(CifMonthDeposit detachedInstance) {
		log.debug("updating CifMonthDeposit instance");
		try {
			// update attaches a detached object to the session and writes it by its key. It fails
			// if the session already holds another object with the same key.
			this.getHibernateTemplate().update(detachedInstance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(CifMonthDeposit persistentInstance) {
		log.debug("deleting CifMonthDeposit instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * month is yyyyMM.
	 */
	@SuppressWarnings("unchecked")
	public List<CifMonthDeposit> findByTermidAndMonth(String termid, String month) {
		log.debug("finding CifMonthDeposit instances");
		try {
			String queryString = "from CifMonthDeposit as model where model.id.termid = ? and model.id.date = ?";
			// The two values bind to the positional parameters in array order, so termid must come
			// before month. A month of 202403 matches only rows whose key date is exactly that
			// text.
			return this.getHibernateTemplate().find(queryString, new Object[] { termid, month });
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List<CifMonthDeposit> findByTermid(String termid) {
		log.debug("finding CifMonthDeposit instances");
		try {
			String queryString = "from CifMonthDeposit as model where model.id.termid = ?";
			// Matches on the terminal part of the key only, so the result spans every month and
			// account stored for that terminal.
			return this.getHibernateTemplate().find(queryString, termid);
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}

	/**
	 * month is yyyyMM.
	 */
	@SuppressWarnings("unchecked")
	public List<CifMonthDeposit> findByMonth(String month) {
		log.debug("finding CifMonthDeposit instances");
		try {
			String queryString = "from CifMonthDeposit as model where model.id.date = ?";
			return this.getHibernateTemplate().find(queryString, month);
		} catch (RuntimeException re) {
			log.error("find failed", re);
			throw re;
		}
	}
}
