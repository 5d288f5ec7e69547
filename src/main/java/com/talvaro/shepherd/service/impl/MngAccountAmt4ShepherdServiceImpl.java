/*
 * Passes management account amount operations for a terminal straight to a DAO: look up by
 * terminal ID, delete a record, or save-or-update one. The DAO must be injected through its setter
 * before any query or change.
 */
package com.talvaro.shepherd.service.impl;

import com.talvaro.shepherd.service.MngAccountAmt4ShepherdService;
import com.dorralor.xconsole.dao.atmp.MngAccountAmtTable;
import com.dorralor.xconsole.dao.atmp.MngAccountAmtTableDAO;

public class MngAccountAmt4ShepherdServiceImpl implements
		MngAccountAmt4ShepherdService {
	private MngAccountAmtTableDAO mngAccountAmtDao;

	public MngAccountAmtTableDAO getMngAccountAmtDao() {
		return mngAccountAmtDao;
	}

	public void setMngAccountAmtDao(MngAccountAmtTableDAO mngAccountAmtDao) {
		this.mngAccountAmtDao = mngAccountAmtDao;
	}

	public MngAccountAmtTable queryMngAccAmtByTermId(String termID) {

		return this.mngAccountAmtDao
				.findByTermid(termID);
	}

	public void deleteMngAccountAmt(MngAccountAmtTable accAmt) {
		this.mngAccountAmtDao.delete(accAmt);
	}

	/**
	 * Uses saveOrUpdate, so this call both creates new records and changes existing ones.
	 */
	public void updateMngAccountAmt(MngAccountAmtTable accAmt) {
		this.mngAccountAmtDao.saveOrUpdate(accAmt);
		
	}
}
