/*
 * Declares upkeep of per-terminal monthly maximum amounts for withdrawal cards: adding, changing
 * and deleting a configuration row, plus list lookups by terminal and month together or by either
 * alone.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.CifMonthDeposit;

import java.util.List;

public interface CifMonthDepositService {
	/**
	 * 增加取款卡每月最大交易金额配置
	 */
	void addCifMonthDeposit(CifMonthDeposit cifMonthDeposit);	
	
	/**
	 * 修改取款卡每月最大交易金额配置
	 */
	void updateCifMonthDeposit(CifMonthDeposit cifMonthDeposit);
	
	/**
	 * 删除取款卡每月最大交易金额配置
	 */
	void deleteCifMonthDeposit(CifMonthDeposit cifMonthDeposit);
	
	/**
	 * 根据终端号和月查询取款卡每月最大交易金额
	 */
	List<CifMonthDeposit> queryByTermidAndMonth(String termid, String month);
	
	/**
	 * 根据终端号查询取款卡每月最大交易金额
	 */
	List<CifMonthDeposit> queryByTermid(String termid);
	
	/**
	 * 根据月查询取款卡每月最大交易金额
	 */
	List<CifMonthDeposit> queryByMonth(String month);
	
}
