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
	 * Paged query filtered by terminal, returned as a result map.
	 */
	Map<String,Object> getBlackCardListByPage(String termId,List params,int start,int limit,int sort);
	Map<String,Object> getBlackCardList(String orderby,List params,int start,int limit);
}
