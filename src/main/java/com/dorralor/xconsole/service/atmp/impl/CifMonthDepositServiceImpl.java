/*
 * Thin service over CifMonthDepositDAO: each method hands its argument straight to the matching
 * save, update, delete or finder call. Lookups select by termid, by month, or by both.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.CifMonthDeposit;
import com.dorralor.xconsole.dao.atmp.CifMonthDepositDAO;
import com.dorralor.xconsole.service.atmp.CifMonthDepositService;

import java.util.List;

public class CifMonthDepositServiceImpl implements CifMonthDepositService {

	private CifMonthDepositDAO cifMonthDepositDAO;
	
	public void addCifMonthDeposit(CifMonthDeposit cifMonthDeposit) {
		cifMonthDepositDAO.save(cifMonthDeposit);
	}

	public void updateCifMonthDeposit(CifMonthDeposit cifMonthDeposit) {
		cifMonthDepositDAO.update(cifMonthDeposit);
	}

	public void deleteCifMonthDeposit(CifMonthDeposit cifMonthDeposit) {
		cifMonthDepositDAO.delete(cifMonthDeposit);
	}

	/**
	 * Both filters go to the DAO finder unchanged, so the DAO alone decides how null or partial
	 * values match.
	 */
	public List<CifMonthDeposit> queryByTermidAndMonth(String termid, String month) {
		return cifMonthDepositDAO.findByTermidAndMonth(termid, month);
	}
	
	public List<CifMonthDeposit> queryByTermid(String termid) {
		return cifMonthDepositDAO.findByTermid(termid);
	}
	
	public List<CifMonthDeposit> queryByMonth(String month) {
		return cifMonthDepositDAO.findByMonth(month);
	}

	
}
