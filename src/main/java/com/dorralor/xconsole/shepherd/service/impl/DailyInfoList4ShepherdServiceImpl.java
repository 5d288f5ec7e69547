/*
 * Daily report queries are passed unchanged to an injected DailyInfoListService, which must be set
 * through the setter before qryDailInfo is called.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.service.atmp.DailyInfoListService;
import com.dorralor.xconsole.shepherd.service.DailyInfoList4ShepherdService;

import java.util.Map;

/**
 * description:日报表Service
 *
 */
public class DailyInfoList4ShepherdServiceImpl implements DailyInfoList4ShepherdService {
	
	/**
	 * The daily information service that qryDailInfo forwards to.
	 */
	DailyInfoListService dailyInfoList4ShepherdService;
	
	public DailyInfoListService getDailyInfoList4ShepherdService() {
		return dailyInfoList4ShepherdService;
	}

	public void setDailyInfoList4ShepherdService(
			DailyInfoListService dailyInfoList4ShepherdService) {
		this.dailyInfoList4ShepherdService = dailyInfoList4ShepherdService;
	}

	/**
	 * The request map and the result map go through as they are, with no defaults, checks or error
	 * mapping added.
	 */
	public Map<String, Object> qryDailInfo(Map<String,Object> params){
		
		return getDailyInfoList4ShepherdService().qryDailInfo(params);
	}

}
