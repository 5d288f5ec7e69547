package com.dorralor.xconsole.service.atmp;

import java.util.Map;

/**
 * Daily reconciliation and interbank transfer queries; each takes a parameter map and returns a
 * result map.
 */
public interface DailyInfoListService {
	/**
	 * 查询日对账信息,即按结算日期查询统计分钟
	 * @param parasMap
	 * @return
	 */
	Map<String, Object> qryDailInfo(Map<String, Object> parasMap);
	/**
	 * 查询跨行转账信息,即按结算日期查询转账已结算信息
	 * @param parasMap
	 * @return
	 */
	Map<String, Object> qryCdtFkInfo(Map<String, Object> parasMap);
	/**
	 * 查询跨行转账信息,即按结算日期查询转账轧差情况信息
	 * @param parasMap
	 * @return
	 */
	Map<String, Object> qryCdtTransGatherInfo(Map<String, Object> parasMap);
}
