/*
 * Serves drop-down data from the ConsoleParam table through an injected ConsoleParamDAO. It
 * selects rows by a two-digit type code and orders them by their sequence column. Each list method
 * pairs one shared HQL string with one type constant, so a new list needs only a constant and a
 * one-line method. setConsoleParamDAO must run before any query, since every method reads the DAO
 * through getConsoleParamDAO.
 */
package com.dorralor.xconsole.bo.atmp.impl;

import com.dorralor.xconsole.bo.atmp.ConsoleParamBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.atmp.ConsoleParam;
import com.dorralor.xconsole.dao.atmp.ConsoleParamDAO;

import java.util.List;

public class ConsoleParamBOImpl extends RetInfo implements ConsoleParamBO {
	
	/**
	 * Set through setConsoleParamDAO; every query in this class goes through it.
	 */
	private ConsoleParamDAO consoleParamDAO;
	
	//交易类型
	private static final String TRANSACTION_TYPE = "01";
	//交易状态
	private static final String TRANSACTION_STATUS = "02";
	//银行编码
	private static final String BANK_CODE = "03";
	//卡类型
	private static final String CARD_TYPE = "04" ;
	//联网实体
	private static final String NET_ENTITY = "05";
	//卡片信息
	private static final String CARD_INFO = "06";
	//交易信息
	private static final String TRANSACTION_INFO = "07";
	//应用版本
	private static final String APPLICATION_VERSION = "08";
	
	private static final String CURRENCY_TYPE = "09";
	
	/**
	 * Returns [name, value] pairs for one type code in sequence order; the single ? is bound to
	 * the type constant.
	 */
	private final String hql  = "select c.name, c.value from ConsoleParam c where c.type = ? order by c.sequence";
	/**
	 * Uses the same filter as hql but returns [name, sequence] pairs, so callers get the sequence
	 * number instead of the value column.
	 */
	private final String hql_biztxlog  = "select c.name, c.sequence from ConsoleParam c where c.type = ? order by c.sequence";


	/**
	 * 获取交易类型
	 * @return
	 */
	public List<Object[]> getTxTypeList(){
		return getConsoleParamDAO().find(hql, TRANSACTION_TYPE);
	}
	
	/**
	 * 获取交易状态
	 * @return
	 */
	public List<Object[]> getTxStatusList(){
		return getConsoleParamDAO().find(hql, TRANSACTION_STATUS);
	}
	/**
	 * 获取银行类型
	 * @return
	 */
	public List<Object[]> getBankCodeList(){
		return getConsoleParamDAO().find(hql, BANK_CODE);
	}
	
	/**
	 * 获取卡类型
	 * @return
	 */
	public List<Object[]> getCardTypeList(){
		return getConsoleParamDAO().find(hql, CARD_TYPE);
	}
	
	/**
	 * 获取联网标志
	 * @return
	 */
	public List<Object[]> getNetFlagList(){
		return getConsoleParamDAO().find(hql, NET_ENTITY);
	}
	
	/**
	 * 业务流水条件查询-交易类型
	 * 
	 * @return 交易类型列表 
	 */
	public List<Object[]> getBiztxList(){
		return getConsoleParamDAO().find(hql_biztxlog,TRANSACTION_INFO);
	}

	
	@Override
	public List<Object[]> getVersionParameterList() {
		return getConsoleParamDAO().find(hql, APPLICATION_VERSION);
	}
	
	@Override
	public List<ConsoleParam> getVersionParameterMetaList() {
		// Selects whole entities rather than two columns, so each element is a ConsoleParam.
		String queryString = "from ConsoleParam c where c.type = ? order by c.sequence";
		return getConsoleParamDAO().find(queryString, APPLICATION_VERSION);
	}
		
	/**
	 * 卡片选项
	 * 
	 * @return 卡片选项列表 
	 */
	public List<ConsoleParam> getCardInfoMetaList() {
		String queryString ="from ConsoleParam c where c.type=? order by c.sequence";
		return getConsoleParamDAO().find(queryString, CARD_INFO);
		
	}
	
	/**
	 * 用户管理-流水查询：下拉框交易类型
	 * @return
	 */
	public List<ConsoleParam> getBiztxMetaList(){
		String queryString ="from ConsoleParam c where c.type=? order by c.sequence";
		return getConsoleParamDAO().find(queryString, TRANSACTION_INFO);
	}

	/**
	 * Exposes the DAO's find for queries this class does not predefine; params are bound
	 * positionally in array order.
	 */
	public List<?> getByHQL(String queryString, Object[] params) {
		return getConsoleParamDAO().find(queryString, params);
	}	

	public ConsoleParamDAO getConsoleParamDAO() {
		return consoleParamDAO;
	}

	public void setConsoleParamDAO(ConsoleParamDAO consoleParamDAO) {
		this.consoleParamDAO = consoleParamDAO;
	}
	/**
	 * 币种类别
	 * @return
	 */
	public List<Object[]> getCurrencyTypeListList(){
		return getConsoleParamDAO().find(hql, CURRENCY_TYPE);
	}
}
