/*
 * Declares lookups over console parameter rows grouped by a type code. The Object[] methods return
 * two-column pairs for drop-down lists, and the Meta methods return whole ConsoleParam entities.
 * getByHQL runs any query through the same DAO that getConsoleParamDAO exposes.
 */
package com.dorralor.xconsole.bo.atmp;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.atmp.ConsoleParam;
import com.dorralor.xconsole.dao.atmp.ConsoleParamDAO;

import java.util.List;

public interface ConsoleParamBO extends IRetInfo{
	/**
	 * 获取交易类型
	 * @return
	 */
	public List<Object[]> getTxTypeList();
	
	/**
	 * 获取交易状态
	 * @return
	 */
	public List<Object[]> getTxStatusList();
	
	/**
	 * 获取银行类型
	 * @return
	 */
	public List<Object[]> getBankCodeList();
	
	/**
	 * 获取卡类型
	 * @return
	 */
	public List<Object[]> getCardTypeList();
	
	/**
	 * 获取联网标志
	 * @return
	 */
	public List<Object[]> getNetFlagList();
	
	
	/**
	 * 业务流水条件查询-交易类型
	 * 
	 * @return 交易类型列表 
	 */
	public List<Object[]> getBiztxList();
	
	/**
	 * 应用版本
	 * @return
	 */
	public List<Object[]> getVersionParameterList();
		
	/**
	 * Returns full ConsoleParam rows of the application-version type, unlike
	 * getVersionParameterList, which returns only two columns per row.
	 */
	public List<ConsoleParam> getVersionParameterMetaList();
	
	/**
	 * 卡片选项
	 * 
	 * @return 卡片选项列表 
	 */
	public List<ConsoleParam> getCardInfoMetaList();
	
	/**
	 * 用户管理-流水查询：下拉框交易类型
	 * @return
	 */
	public List<ConsoleParam> getBiztxMetaList();
	
	/**
	 * The element type of the returned list depends on the query; the params are bound in array
	 * order.
	 */
	public List<?> getByHQL(String queryString, Object[] params);

	public ConsoleParamDAO getConsoleParamDAO();
	
	
	public List<Object[]> getCurrencyTypeListList();
}
