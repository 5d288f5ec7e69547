/*
 * Service for blacklisted cards that passes lookups, saves and deletes straight to the injected
 * BlackCardListDAO and builds paged result maps. Every method reaches the DAO through
 * getBlackCardListDAO, so setBlackCardListDAO must run before any call.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.BlackCardList;
import com.dorralor.xconsole.dao.atmp.BlackCardListDAO;
import com.dorralor.xconsole.service.atmp.BlackCardListService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 黑名单service接口的实现类
 *
 */
public class BlackCardListServiceImpl implements BlackCardListService {

	private static final Log log = LogFactory.getLog(BlackCardListServiceImpl.class);
	
	private BlackCardListDAO blackCardListDAO;
	
	/**
	 * 根据卡号主键查询
	 */
	public BlackCardList getBlackCardById(String cardNo) {
		BlackCardList blackCardList = getBlackCardListDAO().findById(cardNo);
		return blackCardList;
	}

	/**
	 * 添加黑名单
	 */
	public void addBlackCard(BlackCardList blackCard) {
		getBlackCardListDAO().save(blackCard);
	}

	/**
	 * 删除选中的黑名单卡号
	 */
	public void delBlackCard(BlackCardList blackCard) {
		getBlackCardListDAO().delete(blackCard);
	}

	/**
	 * The caller supplies totalRow here; getBlackCardList counts it instead.
	 */
	public Map<String, Object> getBlackCardListByPage(String hql,List paramList, int curPage, int pageSize, int totalRow) {
		Map<String, Object> map =  getBlackCardListDAO().findPage(hql, paramList, curPage, pageSize, totalRow, 1);
		return map;
	}

	public Map<String, Object> getBlackCardList(String hql,List paramList, int curPage,int pageSize) {
		// The count query is the HQL cut at the first "order", so "from X where a=? order by b"
		// becomes "from X where a=? ". If the HQL has no "order", indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		String hqlTotalRow = hql.substring(0,hql.indexOf("order") );
		Integer totalRow = getBlackCardListDAO().getTotalRow(hqlTotalRow, paramList);
		Map<String, Object> map =   getBlackCardListDAO().findPage(hql, paramList, curPage, pageSize, totalRow, 1);
		return map;
	}
	
	
	//get and set

	public BlackCardListDAO getBlackCardListDAO() {
		return blackCardListDAO;
	}

	public void setBlackCardListDAO(BlackCardListDAO blackCardListDAO) {
		this.blackCardListDAO = blackCardListDAO;
	}
	
	
}
