/*
 * Gives Bizdailyinfo rows their save, update, delete, lookup and query operations on top of the
 * HibernateTemplate inherited through AtmpDaoSupport. Most methods log at debug, delegate one call
 * to the template, and on a RuntimeException log the error and rethrow it. The five findBy
 * shortcuts that take an Object go through findByProperty with one of the property-name constants,
 * which builds an HQL where clause on that property.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.springframework.context.ApplicationContext;

public class BizdailyinfoDAO extends AtmpDaoSupport {
	/**
	 * This is a separate logger from the parent's private one, so calls made here log under this
	 * class's name.
	 */
	private static final Log log = LogFactory.getLog(BizdailyinfoDAO.class);
	// property constants
	public static final String CDMD = "cdm";
	public static final String CWD = "cwd";
	public static final String PYMCASH = "pymcash";
	public static final String PYMTRAN = "pymtran";
	public static final String TFK = "tfk";


	/**
	 * Spring's DaoSupport calls this hook after the template is set; here it does nothing.
	 */
	protected void initDao() {
		// do nothing
	}

	/**
	 * Hibernate decides between insert and update from the instance's id and state; attachDirty
	 * makes the same call.
	 */
	public void saveOrUpdate(Bizdailyinfo transientInstance) {
		log.debug("saving Bizdailyinfo instance");
		try {
			this.getHibernateTemplate().saveOrUpdate(transientInstance);
			log.debug("saveOrUpdate successful");
		} catch (RuntimeException re) {
			log.error("saveOrUpdate failed", re);
			throw re;
		}
	}
	
	
	public void save(Bizdailyinfo transientInstance) {
		log.debug("saving Bizdailyinfo instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}
	
	public void delete(Bizdailyinfo persistentInstance) {
		log.debug("deleting Bizdailyinfo instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}

	/**
	 * Looks up by the composite key through the fully qualified entity name and returns null when
	 * no row matches.
	 */
	public Bizdailyinfo findById(BizdailyinfoId id) {
		log.debug("getting Bizdailyinfo instance with id: " + id);
		try {
			Bizdailyinfo instance = (Bizdailyinfo) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.Bizdailyinfo", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByExample(Bizdailyinfo instance) {
		log.debug("finding Bizdailyinfo instance by example");
		try {
			// Hibernate's example matching skips null properties and the id, so an instance from
			// the minimal constructor also matches on its zeroed counters.
			List results = this.getHibernateTemplate().findByExample(instance);
			log.debug("find by example successful, result size: "
					+ results.size());
			return results;
		} catch (RuntimeException re) {
			log.error("find by example failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByProperty(String propertyName, Object value) {
		log.debug("finding Bizdailyinfo instance with property: " + propertyName
				+ ", value: " + value);
		try {
			// With CDMD this builds "from Bizdailyinfo as model where model.cdm= ?", and value
			// fills the single placeholder.
			String queryString = "from Bizdailyinfo as model where model."
					+ propertyName + "= ?";
			return this.getHibernateTemplate().find(queryString, value);
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}

	@SuppressWarnings("unchecked")
	public List findByCdmd(Object cdmd) {
		return findByProperty(CDMD, cdmd);
	}

	@SuppressWarnings("unchecked")
	public List findByCwd(Object cwd) {
		return findByProperty(CWD, cwd);
	}

	@SuppressWarnings("unchecked")
	public List findByPymcash(Object pymcash) {
		return findByProperty(PYMCASH, pymcash);
	}

	@SuppressWarnings("unchecked")
	public List findByPymtran(Object pymtran) {
		return findByProperty(PYMTRAN, pymtran);
	}

	@SuppressWarnings("unchecked")
	public List findByTfk(Object tfk) {
		return findByProperty(TFK, tfk);
	}

	@SuppressWarnings("unchecked")
	public List findAll() {
		log.debug("finding all Bizdailyinfo instances");
		try {
			String queryString = "from Bizdailyinfo";
			return this.getHibernateTemplate().find(queryString);
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}

	/**
	 * Returns the managed copy; the passed instance itself stays detached.
	 */
	public Bizdailyinfo merge(Bizdailyinfo detachedInstance) {
		log.debug("merging Bizdailyinfo instance");
		try {
			Bizdailyinfo result = (Bizdailyinfo) this.getHibernateTemplate().merge(
					detachedInstance);
			log.debug("merge successful");
			return result;
		} catch (RuntimeException re) {
			log.error("merge failed", re);
			throw re;
		}
	}

	public void attachDirty(Bizdailyinfo instance) {
		log.debug("attaching dirty Bizdailyinfo instance");
		try {
			this.getHibernateTemplate().saveOrUpdate(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(Bizdailyinfo instance) {
		log.debug("attaching clean Bizdailyinfo instance");
		try {
			// LockMode.NONE reattaches the instance to the session without a version check or an
			// update.
			this.getHibernateTemplate().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public static BizdailyinfoDAO getFromApplicationContext(ApplicationContext ctx) {
		// Fetches the bean named "BizdailyinfoDAO"; a bean of another type makes the cast throw
		// ClassCastException.
		return (BizdailyinfoDAO) ctx.getBean("BizdailyinfoDAO");
	}
}
