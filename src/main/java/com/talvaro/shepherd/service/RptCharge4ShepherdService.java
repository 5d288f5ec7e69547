package com.talvaro.shepherd.service;

import com.dorralor.xconsole.dao.atmp.RptCharge;

import java.util.List;

/**
 * 与手续费结算相关的服务
 */
public interface RptCharge4ShepherdService {
    /**
     * 
     * @param month 结算月份(yyyyMM)，所有终端
     */
    List<RptCharge> queryRptCharge(final String month);

    /**
     * 
     * @param startMonth 起始月份(yyyyMM)，所有终端
     * @param endMonth 结束月份(yyyyMM)
     */
    List<RptCharge> queryRptCharge(final String startMonth, final String endMonth);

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
