package com.talvaro.shepherd.service;

import com.dorralor.xconsole.dao.atmp.MngAccountAmtTable;

/**
 * Clearing data is located by terminal number; a query returns at most a single record.
 */
public interface MngAccountAmt4ShepherdService {
	
	/**
	 * 依据终端号查询清分数据，每次查询只能查到一个
	 * @param termId
	 * @return MngAccountAmtTable {@link MngAccountAmtTable}
	 */
	MngAccountAmtTable queryMngAccAmtByTermId(String termId);
	
	/**
	 * 删除依据{@link com.dorralor.xconsole.dao.atmp.MngAccountAmtTable#termId} 查询到的清分数据
	 * @param mngAccountAmt {@link MngAccountAmtTable}
	 */
	void deleteMngAccountAmt(final MngAccountAmtTable mngAccountAmt);
	
	/**
	 * 更新依据{@link com.dorralor.xconsole.dao.atmp.MngAccountAmtTable#termId} 查询到的清分数据
	 * @param mngAccountAmt {@link MngAccountAmtTable}
	 */
	void updateMngAccountAmt(final MngAccountAmtTable mngAccountAmt);
}
