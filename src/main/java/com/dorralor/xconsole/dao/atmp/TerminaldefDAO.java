/*
 * Offers key lookup, single-property search, a full listing, and insert, update, saveOrUpdate and
 * delete for terminals through the inherited Hibernate template. Each method logs at debug level.
 * Any RuntimeException is logged at error level and rethrown unchanged.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TerminaldefDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(TerminaldefDAO.class);

	public Terminaldef findById(String id) {
		log.debug("getting Terminaldef instance with id: " + id);
		try {
			// The key is the terminal number alone, and get returns null when no terminal has it.
			Terminaldef instance = (Terminaldef) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.Terminaldef", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Terminaldef instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// propertyName becomes part of the query text, and value is the only bound parameter.
			// For example, "id.area" with value "01" builds "from Terminaldef as model where
			// model.id.area= ?". A name that does not resolve to a Terminaldef property fails when
			// the query is parsed.
			String queryString = "from Terminaldef as model where model."
					+ propertyName + "= ?";
			return this.getHibernateTemplate().find(queryString, value);
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Terminaldef instances");
		try {
			// There is no where or order by clause, so every terminal row comes back in whatever
			// order the database returns.
			String queryString = "from Terminaldef";
			return this.getHibernateTemplate().find(queryString);
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	public void save(Terminaldef transientInstance) {
		log.debug("saving Terminaldef instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(Terminaldef instance) {
		log.debug("updating Terminaldef instance");
		try {
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	/**
	 * Unlike save and update, saveOrUpdate leaves the choice between insert and update to
	 * Hibernate.
	 */
	public void saveOrUpdate(Terminaldef instance) {
		log.debug("saving or updating Terminaldef instance");
		try {
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("saveOrUpdate successful");
		} catch (RuntimeException re) {
			log.error("saveOrUpdate failed", re);
			throw re;
		}
	}

	public void delete(Terminaldef persistentInstance) {
		log.debug("deleting Terminaldef instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
