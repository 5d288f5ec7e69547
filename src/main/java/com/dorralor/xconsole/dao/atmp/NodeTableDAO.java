/*
 * Gives get-by-name, insert, update and delete for node rows through the inherited Hibernate
 * template. Each call logs at debug level, and any RuntimeException is logged at error level and
 * then rethrown.
 */
package com.dorralor.xconsole.dao.atmp;

import com.dorralor.xconsole.dao.AtmpDaoSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeTableDAO extends AtmpDaoSupport {
	private static final Log log = LogFactory.getLog(NodeTableDAO.class);

	public NodeTable findById(String id) {
		log.debug("getting NodeTable instance with id: " + id);
		try {
			// The key is the node name, a String. get returns null when no node has it.
			NodeTable instance = (NodeTable) this.getHibernateTemplate().get(
					"com.dorralor.xconsole.dao.atmp.NodeTable", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public void save(NodeTable transientInstance) {
		log.debug("saving NodeTable instance");
		try {
			this.getHibernateTemplate().save(transientInstance);
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			throw re;
		}
	}

	public void update(NodeTable instance) {
		log.debug("updating NodeTable instance");
		try {
			// update is for an instance whose row already exists, while a new node goes through
			// save.
			this.getHibernateTemplate().update(instance);
			log.debug("update successful");
		} catch (RuntimeException re) {
			log.error("update failed", re);
			throw re;
		}
	}

	public void delete(NodeTable persistentInstance) {
		log.debug("deleting NodeTable instance");
		try {
			this.getHibernateTemplate().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			throw re;
		}
	}
}
