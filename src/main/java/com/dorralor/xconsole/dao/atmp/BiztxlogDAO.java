/*
 * Reads and writes Biztxlog records through the Hibernate template inherited from AtmpDaoSupport.
 * Every operation follows one pattern: it logs at debug, makes a single template call, and on a
 * RuntimeException logs at error and rethrows the same object, so callers see the original
 * exception type. The property-name constants feed findByProperty, which builds an HQL query
 * naming that property and binds the value as its only parameter; each findByX method is a
 * one-line call to it. Instances come from a Spring ApplicationContext under the bean name
 * "BiztxlogDAO".
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.springframework.context.ApplicationContext;

public class BiztxlogDAO extends AtmpDaoSupport  {
	 /**
	  * The body is empty, so no extra setup runs when this hook is called.
	  */
	 protected void initDao() {
    	//do nothing
    }
	/**
	 * One static logger shared by all instances; the debug messages build their strings, including
	 * the id's toString and results.size(), before debug checks the log level.
	 */
	private static final Log log = LogFactory.getLog(BiztxlogDAO.class);
		//property constants
	public static final String TERMID = "termid";
	public static final String AREA = "area";
	public static final String CHANNELID = "channelid";
	public static final String BUSINESSID = "businessid";
	public static final String MSGTYPE = "msgtype";
	public static final String MSGCODETYPE = "msgcodetype";
	public static final String MSGCODE = "msgcode";
	public static final String PRIMARYACCOUNT = "primaryaccount";
	public static final String CURCODE = "curcode";
	public static final String AMOUNT = "amount";
	public static final String SETTLEDATE = "settledate";
	public static final String TRANTIME = "trantime";
	public static final String DEBITACCOUNTNO = "debitaccountno";
	public static final String DEBITACCOUNTTYPE = "debitaccounttype";
	public static final String CREDITACCOUNTNO = "creditaccountno";
	public static final String CREDITACCOUNTTYPE = "creditaccounttype";
	public static final String ORIG_TXSERIALNO = "origTxserialno";
	public static final String NETFLAG = "netflag";
	public static final String RESPCODE = "respcode";
	public static final String TXSTATUS = "txstatus";
	public static final String TERM_SERIALNO = "termSerialno";
	public static final String TERM_BATCHNO = "termBatchno";
	public static final String TERM_DATE = "termDate";
	public static final String TERM_TIME = "termTime";
	public static final String HOST_SERIALNO = "hostSerialno";
	public static final String HOST_RESPCODE = "hostRespcode";
	public static final String HOST_SETTLEDATE = "hostSettledate";
	public static final String HOST_TIME = "hostTime";
	public static final String HOST_DATE = "hostDate";
	public static final String COMP_TRACENO = "compTraceno";
	public static final String COMP_RESPCODE = "compRespcode";
	public static final String COMP_SETTLEDATE = "compSettledate";
	public static final String COMP_TIME = "compTime";
	public static final String COMP_DATE = "compDate";
	public static final String TRANSDATETIME = "transdatetime";
	public static final String RESP_INFO = "respInfo";
	public static final String NOTE1 = "note1";
	public static final String NOTE2 = "note2";
	public static final String NOTE3 = "note3";
	public static final String NOTE4 = "note4";
	public static final String NOTE5 = "note5";

    
    /**
     * Hands a new instance to Hibernate for insertion; nothing in this class fills the composite
     * id, so callers set it before calling.
     */
    public void save(Biztxlog transientInstance) {
        log.debug("saving Biztxlog instance");
        try {
            getHibernateTemplate().save(transientInstance);
            log.debug("save successful");
        } catch (RuntimeException re) {
            log.error("save failed", re);
            throw re;
        }
    }
    
	/**
	 * Removes the row for the given instance, which Hibernate locates by its id.
	 */
	public void delete(Biztxlog persistentInstance) {
        log.debug("deleting Biztxlog instance");
        try {
        	getHibernateTemplate().delete(persistentInstance);
            log.debug("delete successful");
        } catch (RuntimeException re) {
            log.error("delete failed", re);
            throw re;
        }
    }
    
    /**
     * Loads by composite key, naming the entity by its full class name; returns null rather than
     * throwing when no row has that key, so callers must check.
     */
    public Biztxlog findById( BiztxlogId id) {
        log.debug("getting Biztxlog instance with id: " + id);
        try {
            Biztxlog instance = (Biztxlog) getHibernateTemplate()
                    .get("com.dorralor.xconsole.dao.atmp.Biztxlog", id);
            return instance;
        } catch (RuntimeException re) {
            log.error("get failed", re);
            throw re;
        }
    }
    
    /**
     * Restricts only on the example's non-null properties, and Hibernate's Example ignores the
     * identifier, so an example carrying nothing but a BiztxlogId matches every row.
     */
    public List findByExample(Biztxlog instance) {
        log.debug("finding Biztxlog instance by example");
        try {
            List results = getHibernateTemplate()
                    .findByExample(instance);
            log.debug("find by example successful, result size: " + results.size());
            return results;
        } catch (RuntimeException re) {
            log.error("find by example failed", re);
            throw re;
        }
    }    
    
    /**
     * For example, findByProperty("termid", "T1") runs "from Biztxlog as model where model.termid=
     * ?" with T1 bound. An unmapped name fails when the query is parsed, and a null value matches
     * no row, since an SQL comparison with NULL is never true.
     */
    public List findByProperty(String propertyName, Object value) {
      log.debug("finding Biztxlog instance with property: " + propertyName
            + ", value: " + value);
      try {
         String queryString = "from Biztxlog as model where model." 
         						+ propertyName + "= ?";
		 return getHibernateTemplate().find(queryString, value);
      } catch (RuntimeException re) {
         log.error("find by property name failed", re);
         throw re;
      }
	}

	
	/**
	 * The findByX methods accept Object, so a wrong type still compiles; the value should match
	 * the field's type, which is String everywhere except findByAmount, which expects a Long.
	 */
	public List findByTermid(Object termid
	) {
		return findByProperty(TERMID, termid
		);
	}
	
	public List findByArea(Object area
	) {
		return findByProperty(AREA, area
		);
	}
	
	public List findByChannelid(Object channelid
	) {
		return findByProperty(CHANNELID, channelid
		);
	}
	
	public List findByBusinessid(Object businessid
	) {
		return findByProperty(BUSINESSID, businessid
		);
	}
	
	public List findByMsgtype(Object msgtype
	) {
		return findByProperty(MSGTYPE, msgtype
		);
	}
	
	public List findByMsgcodetype(Object msgcodetype
	) {
		return findByProperty(MSGCODETYPE, msgcodetype
		);
	}
	
	public List findByMsgcode(Object msgcode
	) {
		return findByProperty(MSGCODE, msgcode
		);
	}
	
	public List findByPrimaryaccount(Object primaryaccount
	) {
		return findByProperty(PRIMARYACCOUNT, primaryaccount
		);
	}
	
	public List findByCurcode(Object curcode
	) {
		return findByProperty(CURCODE, curcode
		);
	}
	
	public List findByAmount(Object amount
	) {
		return findByProperty(AMOUNT, amount
		);
	}
	
	public List findBySettledate(Object settledate
	) {
		return findByProperty(SETTLEDATE, settledate
		);
	}
	
	public List findByTrantime(Object trantime
	) {
		return findByProperty(TRANTIME, trantime
		);
	}
	
	public List findByDebitaccountno(Object debitaccountno
	) {
		return findByProperty(DEBITACCOUNTNO, debitaccountno
		);
	}
	
	public List findByDebitaccounttype(Object debitaccounttype
	) {
		return findByProperty(DEBITACCOUNTTYPE, debitaccounttype
		);
	}
	
	public List findByCreditaccountno(Object creditaccountno
	) {
		return findByProperty(CREDITACCOUNTNO, creditaccountno
		);
	}
	
	public List findByCreditaccounttype(Object creditaccounttype
	) {
		return findByProperty(CREDITACCOUNTTYPE, creditaccounttype
		);
	}
	
	public List findByOrigTxserialno(Object origTxserialno
	) {
		return findByProperty(ORIG_TXSERIALNO, origTxserialno
		);
	}
	
	public List findByNetflag(Object netflag
	) {
		return findByProperty(NETFLAG, netflag
		);
	}
	
	public List findByRespcode(Object respcode
	) {
		return findByProperty(RESPCODE, respcode
		);
	}
	
	public List findByTxstatus(Object txstatus
	) {
		return findByProperty(TXSTATUS, txstatus
		);
	}
	
	public List findByTermSerialno(Object termSerialno
	) {
		return findByProperty(TERM_SERIALNO, termSerialno
		);
	}
	
	public List findByTermBatchno(Object termBatchno
	) {
		return findByProperty(TERM_BATCHNO, termBatchno
		);
	}
	
	public List findByTermDate(Object termDate
	) {
		return findByProperty(TERM_DATE, termDate
		);
	}
	
	public List findByTermTime(Object termTime
	) {
		return findByProperty(TERM_TIME, termTime
		);
	}
	
	public List findByHostSerialno(Object hostSerialno
	) {
		return findByProperty(HOST_SERIALNO, hostSerialno
		);
	}
	
	public List findByHostRespcode(Object hostRespcode
	) {
		return findByProperty(HOST_RESPCODE, hostRespcode
		);
	}
	
	public List findByHostSettledate(Object hostSettledate
	) {
		return findByProperty(HOST_SETTLEDATE, hostSettledate
		);
	}
	
	public List findByHostTime(Object hostTime
	) {
		return findByProperty(HOST_TIME, hostTime
		);
	}
	
	public List findByHostDate(Object hostDate
	) {
		return findByProperty(HOST_DATE, hostDate
		);
	}
	
	public List findByCompTraceno(Object compTraceno
	) {
		return findByProperty(COMP_TRACENO, compTraceno
		);
	}
	
	public List findByCompRespcode(Object compRespcode
	) {
		return findByProperty(COMP_RESPCODE, compRespcode
		);
	}
	
	public List findByCompSettledate(Object compSettledate
	) {
		return findByProperty(COMP_SETTLEDATE, compSettledate
		);
	}
	
	public List findByCompTime(Object compTime
	) {
		return findByProperty(COMP_TIME, compTime
		);
	}
	
	public List findByCompDate(Object compDate
	) {
		return findByProperty(COMP_DATE, compDate
		);
	}
	
	public List findByTransdatetime(Object transdatetime
	) {
		return findByProperty(TRANSDATETIME, transdatetime
		);
	}
	
	public List findByRespInfo(Object respInfo
	) {
		return findByProperty(RESP_INFO, respInfo
		);
	}
	
	public List findByNote1(Object note1
	) {
		return findByProperty(NOTE1, note1
		);
	}
	
	public List findByNote2(Object note2
	) {
		return findByProperty(NOTE2, note2
		);
	}
	
	public List findByNote3(Object note3
	) {
		return findByProperty(NOTE3, note3
		);
	}
	
	public List findByNote4(Object note4
	) {
		return findByProperty(NOTE4, note4
		);
	}
	
	public List findByNote5(Object note5
	) {
		return findByProperty(NOTE5, note5
		);
	}
	

	/**
	 * Returns every row in one list with no paging or ordering, so memory use grows with the
	 * table.
	 */
	public List findAll() {
		log.debug("finding all Biztxlog instances");
		try {
			String queryString = "from Biztxlog";
		   	 return getHibernateTemplate().find(queryString);
		} catch (RuntimeException re) {
			log.error("find all failed", re);
			throw re;
		}
	}
	
	
    /**
     * Copies the detached object's state onto the instance the session manages for that id,
     * loading it if needed, and returns that managed instance; the argument stays detached, so
     * later changes must be made to the returned object.
     */
    public Biztxlog merge(Biztxlog detachedInstance) {
        log.debug("merging Biztxlog instance");
        try {
        	Biztxlog result = (Biztxlog) getHibernateTemplate().merge(
                    detachedInstance);
            log.debug("merge successful");
            return result;
        } catch (RuntimeException re) {
            log.error("merge failed", re);
            throw re;
        }
    }

    /**
     * saveOrUpdate inserts the instance when Hibernate judges it new and otherwise schedules an
     * update of all its current state.
     */
    public void attachDirty(Biztxlog instance) {
        log.debug("attaching dirty Biztxlog instance");
        try {
            getHibernateTemplate().saveOrUpdate(instance);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }
    
    /**
     * Reassociates the instance with the session without a database lock or version check;
     * LockMode.NONE takes its current state as already stored, so edits made while it was detached
     * are not written.
     */
    public void attachClean(Biztxlog instance) {
        log.debug("attaching clean Biztxlog instance");
        try {
        	getHibernateTemplate().lock(instance, LockMode.NONE);
            log.debug("attach successful");
        } catch (RuntimeException re) {
            log.error("attach failed", re);
            throw re;
        }
    }    
    
	
	
	/**
	 * Fetches the bean named "BiztxlogDAO" and casts it; Spring throws if no such bean exists, and
	 * a bean of another type gives a ClassCastException.
	 */
	public static BiztxlogDAO getFromApplicationContext(ApplicationContext ctx) {
    	return (BiztxlogDAO) ctx.getBean("BiztxlogDAO");
	}
}
