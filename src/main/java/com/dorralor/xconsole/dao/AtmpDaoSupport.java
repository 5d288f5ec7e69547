/*
 * Wraps Spring's HibernateTemplate with query, bulk-update, delete and paging helpers that DAOs
 * such as BizdailyinfoDAO inherit. Many methods pass one call straight to the template, log at
 * debug on success, and on a RuntimeException log the error and rethrow it. Paging runs in three
 * steps: findByPage normalises page and size, getTotalRow counts matches with a select count(*)
 * built from the same HQL, and findPage runs the HQL with an offset and limit, then packs the rows
 * and counters into a map. The private setParameter and setNamedParameter bind a List by position
 * or a Map by name, and both the count and the page query use them, so the two queries see the
 * same parameters.
 */
package com.dorralor.xconsole.dao;

import com.dorralor.xconsole.common.Tool;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class AtmpDaoSupport extends HibernateDaoSupport {
	
	/**
	 * Private, so subclasses keep their own logger; every helper in this class logs under this
	 * class's name.
	 */
	private static final Log log = LogFactory.getLog(AtmpDaoSupport.class);
	
	//默认的每页条数
	private static final int DEFAULT_PAGE_SIZE = 10;
	//参数列表形式
	private static final int PARAMETER_LIST = 1;
	//具名参数形式
	private static final int PARAMETER_MAP = 2;
	
	//由SQL语句获取对应的列表集合
	public List findSQL(final String SQL)
	{
		// An empty list binds nothing, so the SQL must contain no ? markers.
		return findSQL(SQL, new ArrayList<Object>());
	}
	
	//由带?参数的SQL语句获取对应的列表集合
	public List findSQL(final String SQL, final List<Object> params)
	{
		List list = this.getHibernateTemplate().executeFind(new HibernateCallback()
		{
			public Object doInHibernate(Session session) throws HibernateException, SQLException
			{
				
				// This is native SQL, not HQL, so table and column names are the database's own,
				// and rows come back as Object[] arrays or single scalars rather than mapped
				// entities.
				Query query = session.createSQLQuery(SQL);
				for (int i = 0; i < params.size(); i++) {
					// Positions are zero-based, so params.get(0) fills the first ? in the SQL.
					query.setParameter(i, params.get(i));
				}
				return query.list();
			}
		});
		
		return list;
	}
	
	//根据HQL查询结果，不含参数
	public List find(String HQL)
	{
		try
		{
			List results = getHibernateTemplate().find(HQL);
			Session session = this.getSession();
			// clear() empties this session's first-level cache, so no entity it held is tracked by
			// it any longer.
			session.clear();
			// a session opened here, with none bound to the thread, is closed again
			releaseSession(session);
			log.debug("find successful");

			return results;
		}
		catch (RuntimeException re)
		{
			log.error("find failed", re);
			throw re;
		}
	}
	
	//根据HQL查询结果
	public List find(String HQL, Object value)
	{
		try
		{
			// value fills the single ? placeholder in the HQL.
			List results = getHibernateTemplate().find(HQL, value);
			log.debug("find successful");
			return results;
		}
		catch (RuntimeException re)
		{
			log.error("find failed", re);
			throw re;
		}
	}
	
	//根据HQL查询结果
	public List find(String HQL, Object[] values)
	{
		try
		{
			// values[i] fills the i-th ? in order, and every placeholder needs a value.
			List results = getHibernateTemplate().find(HQL, values);
			log.debug("find successful");
			return results;
		}
		catch (RuntimeException re)
		{
			log.error("find failed", re);
			throw re;
		}
	}

	//根据具名参数HQL查询结果
	public List findByNamedParam(String HQL, String paramName, Object value)
	{
		try
		{
			List results = getHibernateTemplate().findByNamedParam(HQL,
					paramName, value);
			log.debug("find successful");
			return results;
		}
		catch (RuntimeException re)
		{
			log.error("find failed", re);
			throw re;
		}
	}
	
	//根据具名参数查询结果
	public List findByNamedParam(String HQL, String[] paramNames, Object[] values)
	{
		try
		{
			// paramNames and values are paired by index, so both arrays must be the same length.
			List results = getHibernateTemplate().findByNamedParam(HQL,
					paramNames, values);
			log.debug("find successful");
			return results;
		}
		catch (RuntimeException re)
		{
			log.error("find failed", re);
			throw re;
		}
	}

	//根据设定的条件查询结果
	public List findByCriteria(DetachedCriteria dc)
	{
		try
		{
			// The DetachedCriteria is built without a session and is bound to the template's
			// session only for this call.
			List results = getHibernateTemplate().findByCriteria(dc);
			log.debug("findByCriteria successful");
			return results;
		}
		catch (RuntimeException re)
		{
			log.error("findByCriteria failed", re);
			throw re;
		}
	}
	
	//执行删除或更新操作（更新或删除选中的对象）
	public int batchDeleteOrUpdate(String HQL)
	{
		try
		{
			// Returns the number of rows the HQL update or delete touched; such statements skip
			// the session cache, so entities already loaded do not show the change.
			int num = getHibernateTemplate().bulkUpdate(HQL);
			log.debug("batchDeleteOrUpdate successful");
			return num;
		}
		catch (RuntimeException re)
		{
			log.error("batchDeleteOrUpdate failed", re);
			throw re;
		}
	}
	
	//执行删除或更新操作（更新或删除选中的对象）
	public int batchDeleteOrUpdate(String HQL, Object value)
	{
		try
		{
			int num = getHibernateTemplate().bulkUpdate(HQL, value);
			log.debug("batchDeleteOrUpdate successful");
			return num;
		}
		catch (RuntimeException re)
		{
			log.error("batchDeleteOrUpdate failed", re);
			throw re;
		}
	}
	
	//执行删除或更新操作（更新或删除选中的对象）
	public int batchDeleteOrUpdate(String HQL, Object[] values)
	{
		try
		{
			int num = getHibernateTemplate().bulkUpdate(HQL, values);
			log.debug("batchDeleteOrUpdate successful");
			return num;
		}
		catch (RuntimeException re)
		{
			log.error("batchDeleteOrUpdate failed", re);
			throw re;
		}
	}
	
	//执行删除操作（删除选中的对象）
	public HashMap deleteAllSelected(final String HQL)
	{
		HashMap map=new HashMap();
		List list = getHibernateTemplate().executeFind(new HibernateCallback()
		{
			public Object doInHibernate(Session session) throws HibernateException,
					SQLException
			{
				
				int num = session.createQuery(HQL).executeUpdate();
				List returnlist = new ArrayList();
				// executeFind must get a List back, so the affected-row count is wrapped as a
				// one-element list of its string form; deleting 3 rows gives a map of {"list":
				// ["3"]}.
				returnlist.add(String.valueOf(num));
				return returnlist;
			}
		});
		map.put("list", list);
		return map;

	}
	
	//执行删除操作
	public void deleteAll(Collection c)
	{
		try
		{
			// Deletes each entity through the session, so mapped cascades apply, unlike the HQL
			// statements in batchDeleteOrUpdate.
			getHibernateTemplate().deleteAll(c);
			log.debug("deleteAll successful");
		}
		catch (RuntimeException re)
		{
			log.error("deleteAll failed", re);
			throw re;
		}
	}
	
	
	/**
	 * 分页查询
	 * @param hql
	 * @param param 具名参数或参数列表
	 * @param page
	 * @param pageSize
	 * @return
	 * maps.get("result");
	 */
	public Map<String, Object> findByPage(String hql, Object param, Integer page, Integer pageSize){
		//当前展示页码
		int requestPage;
		// A null, zero or negative page falls back to 1; for example, page -2 becomes 1.
		if(page != null && page >= 1){
			requestPage = page;
		}else{
			requestPage = 1;
		}
		//每页条数
		int pageSizeFinal;
		// The page size falls back the same way to DEFAULT_PAGE_SIZE, so a size of 0 becomes 10.
		if(pageSize != null && pageSize >= 1){
			pageSizeFinal = pageSize;
		}else{
			pageSizeFinal = DEFAULT_PAGE_SIZE;
		}
		//总条数
		Integer totalRow = getTotalRow(hql, param);
		
		// totalRow was already counted above for every param type. A null param or a List binds by
		// position and a Map binds by name. Any other type returns a map holding only "err" and
		// never runs the page query.
		if(param == null){
			return findPage(hql, param, requestPage, pageSizeFinal, totalRow, PARAMETER_LIST);
		}else if(param instanceof List){
			return findPage(hql, param, requestPage, pageSizeFinal, totalRow, PARAMETER_LIST);
		}else if(param instanceof Map){
			return findPage(hql, param, requestPage, pageSizeFinal, totalRow, PARAMETER_MAP);
		}else{
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("err", "查询参数类型错误");
			return result;
		}
	}
	
	/**
	 * 获取总条数
	 * @param hql
	 * @param param
	 * @return
	 */
	public Integer getTotalRow(final String hql, final Object param){
		Object result = this.getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// The count query is built by prefixing "select count(*) " to hql, so hql must
				// start at its from clause with no select of its own; a trailing order by is left
				// out of the count. It binds the same parameters as the page query.
				int orderBy = hql.toLowerCase().lastIndexOf(" order by ");
				// For example, "from X where a = ? order by b" is counted as "select count(*) from
				// X where a = ?". The lowercase copy is used only to find the cut point, so the
				// query keeps its original case.
				Query qry = session.createQuery("select count(*) " + (orderBy < 0 ? hql : hql.substring(0, orderBy)));
				
				// A null param, or one of any other type, binds nothing here.
				if(param instanceof List){
					setParameter(qry, (List<Object>)param);
				}else if(param instanceof Map){
					setNamedParameter(qry, (Map<String, Object>)param);
				}
				return qry.uniqueResult();
			}
		});
		
		// A count(*) result may arrive as Integer or Long, and both are narrowed to int; a null or
		// any other result gives 0.
		if(result instanceof Integer){
			return (Integer)result;
		}else if(result instanceof Long){	//count(*)可能返回Long
			return ((Long)result).intValue();
		}else{
			return 0;
		}
	}
	
	/**
	 * totalRow must not be null because its toString() is called. A type other than PARAMETER_LIST
	 * or PARAMETER_MAP runs the query with nothing bound.
	 */
	public Map<String, Object> findPage(final String hql, final Object param, final Integer requestPage, final Integer pageSize, 
			Integer totalRow, final Integer type){
		Map<String, Object> resultMap = new HashMap<String, Object>();
		//分页数据
		Object resultList = null;
		try {
			resultList = this.getHibernateTemplate().execute(new HibernateCallback(){
				public Object doInHibernate(Session sess) throws HibernateException, SQLException {
					Query query = sess.createQuery(hql);
					
					//设置HQL参数
					if(type.equals(PARAMETER_LIST)){
						setParameter(query, (List<Object>)param);
					}else if(type.equals(PARAMETER_MAP)){
						setNamedParameter(query, (Map<String, Object>)param);
					}
					
					// The offset is pageSize*(requestPage-1): page 3 with size 10 skips 20 rows
					// and returns at most 10, rows 21 to 30.
					Object result = query
							.setFirstResult(pageSize * (requestPage - 1))
							.setMaxResults(pageSize)
							.list();
					
					return result;
				}
				
			});
		} catch (Exception e) {
			// A failure is logged, not thrown; the map then gets "info", a null "result", and
			// still carries the counters.
			log.error(e.getMessage(), e);
			resultMap.put("info", "分页查询结果出现异常");
		}
		resultMap.put("result", resultList);
		//放入总条数
		resultMap.put("totalRow", totalRow.toString());
		
		//计算总页数
		Integer totalPage = Tool.getTotalPage(totalRow, pageSize);
		// Every counter in the map is stored as a String, not a number. The page total comes from
		// Tool.getTotalPage.
		resultMap.put("totalPage", totalPage.toString());
		//当前页码
		resultMap.put("curPage", requestPage.toString());

		return resultMap;
	}
	
	
	/**
	 * 将参数列表设入Query对象
	 * @param query
	 * @param param
	 * @return
	 */
	private Query setParameter(Query query, List<Object> param){
		// A null list binds nothing, which is the path findByPage takes when param is null.
		if(param == null){
			return query;
		}
		
		for(int i = 0; i < param.size(); i++){
			query.setParameter(i, param.get(i));
		}
		return query;
	}

	/**
	 * 将具名参数列表设入Query对象
	 * @param query
	 * @param param
	 * @return
	 */
	private Query setNamedParameter(Query query, Map<String, Object> param){
		if(param == null){
			return query;
		}

		// Each map key is bound by name, and a key that has no matching :name in the query makes
		// Hibernate raise an error.
		Iterator<String> it = param.keySet().iterator();
		while(it.hasNext()){
			String paramName = it.next();
			query.setParameter(paramName, param.get(paramName));
		}
		return query;
	}
	
	/**
	 * Binds params by zero-based position, or nothing when params is null, runs the HQL update or
	 * delete, and discards the affected-row count.
	 */
	public void executeUpdate(final String hql,final Object[] params) {
		this.getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session sess) throws HibernateException, SQLException {
				Query query = sess.createQuery(hql);
				if(params != null){
					for(int i = 0; i < params.length; i++){
						query.setParameter(i, params[i]);
					}
				}
				query.executeUpdate();
				return null;
			}
		});
	}
}
