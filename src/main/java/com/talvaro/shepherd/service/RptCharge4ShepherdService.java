package com.talvaro.shepherd.service;

import com.dorralor.xconsole.dao.atmp.RptCharge;

import java.util.List;

/**
 * 与手续费结算相关的服务
 */
public interface RptCharge4ShepherdService {
    /**
     * 
     * @param termId 终端号
     */
    List<RptCharge> queryRptCharge(final String termId);

    /**
     * 
     * @param termId 终端号
     */
    List<RptCharge> queryRptCharge(final String termId, final String settleDate);

    /**
     * 
     * @param termIds 终端号
     */
    List<RptCharge> queryRptCharge(final List<String> termIds, final String settleDate);

    /**
     * 
     * @param termIds 终端号
     */
    List<RptCharge> queryRptCharge(final List<String> termIds, final String startDate, final String endDate);
}
