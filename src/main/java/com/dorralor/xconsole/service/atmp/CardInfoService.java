/*
 * Declares the card-information service: fetching, adding, changing and deleting one card record,
 * paged queries by caller HQL or by fitno, and import from and export to files.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.dao.atmp.CardInfo;
import com.dorralor.xconsole.dao.atmp.CardInfoDAO;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface CardInfoService {
//	增加
	public static final int ADD = 1;
//覆盖
	public static final int COVER = 2;

	CardInfo getCardInfoById(String id);
	void addCardInfo(CardInfo card);
	void updateCardInfo(CardInfo card);
	void delCardInfo(CardInfo card);
	Map<String,Object> qryCardInfo(String fitno, String curPage);
	/**
	 * flag picks the import mode, for which this interface declares ADD and COVER; any import
	 * failure is thrown to the caller as a checked Exception.
	 */
	void handleCardInfoImport(File file, int flag) throws Exception;
	/**
	 * The ByPage form takes a row total the caller already has, while getCardInfoList takes only
	 * page number and size.
	 */
	Map<String,Object> getCardInfoListByPage(String hql,List paramList,int curPage,int pageSize,int totalRow);
	Map<String,Object> getCardInfoList(String hql,List paramList,int curPage,int pageSize);
	void exportCardInfoList(File excelFile, Resource resource);

	ConsoleParamBO getConsoleParamBO();
	CardInfoDAO getCardInfoDAO();

}
