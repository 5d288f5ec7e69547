/*
 * Fetches charge report rows from a DAO by one month or a month range, either directly or for a
 * list of terminal IDs. The list versions query once per terminal and concatenate the results in
 * list order.
 */
package com.talvaro.shepherd.service.impl;

import com.talvaro.shepherd.service.RptCharge4ShepherdService;
import com.dorralor.xconsole.dao.atmp.RptCharge;
import com.dorralor.xconsole.dao.atmp.RptChargeDAO;

import java.util.ArrayList;
import java.util.List;

public class RptCharge4ShepherdServiceImpl implements
		RptCharge4ShepherdService {
	
	private RptChargeDAO rptChargeDAO;

	public RptChargeDAO getRptChargeDAO() {
		return rptChargeDAO;
	}

	public void setRptChargeDAO(RptChargeDAO rptChargeDAO) {
		this.rptChargeDAO = rptChargeDAO;
	}

	public List<RptCharge> queryRptCharge(String month) {
		return this.rptChargeDAO.findByMonth(month);
	}

	public List<RptCharge> queryRptCharge(String startMonth, String endMonth) {
		return this.rptChargeDAO.findByMonth(startMonth, endMonth);
	}

	public List<RptCharge> queryRptCharge(List<String> termList, String month) {
		List<RptCharge> allCharge = new ArrayList<RptCharge>();
		// A null list returns an empty list, as an empty list also does through the loop.
		if(termList == null){
			return allCharge;
		}
		List<RptCharge> charges = null;
		// A terminal ID listed twice is queried twice, so its rows appear twice.
		for(String termid : termList){
			charges = this.rptChargeDAO.findByTermidAndMonth(termid, month);
			allCharge.addAll(charges);
		}
		return allCharge;
	}

	/**
	 * Works like the single-month list version, but passes the start and end month to the DAO for
	 * each terminal.
	 */
	public List<RptCharge> queryRptCharge(List<String> termList,
			String startMonth, String endMonth) {
		List<RptCharge> allCharge = new ArrayList<RptCharge>();
		if(termList == null){
			return allCharge;
		}
		List<RptCharge> charges = null;
		for(String termid : termList){
			charges = this.rptChargeDAO.findByTermidAndMonth(termid, startMonth, endMonth);
			allCharge.addAll(charges);
		}
		return allCharge;
	}

}
