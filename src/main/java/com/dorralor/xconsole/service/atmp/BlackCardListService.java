package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.BlackCardList;
import com.dorralor.xconsole.dao.atmp.BlackCardListDAO;

import java.util.List;
import java.util.Map;

/**
 * Black card list maintenance; the DAO getter gives callers direct access to the data layer.
 */
public interface BlackCardListService {
	BlackCardListDAO getBlackCardListDAO();
	BlackCardList getBlackCardById(String id);
	void addBlackCard(BlackCardList black);
	void delBlackCard(BlackCardList black);
	/**
	 * One page of the caller's HQL, returned as a result map; the ByPage form takes the row total.
	 */
	Map<String,Object> getBlackCardListByPage(String hql,List paramList,int curPage,int pageSize,int totalRow);
	Map<String,Object> getBlackCardList(String hql,List paramList,int curPage,int pageSize);
}
