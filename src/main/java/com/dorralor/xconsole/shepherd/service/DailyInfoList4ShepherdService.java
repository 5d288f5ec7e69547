/*
 * A single query for daily information, passing a map in and getting a map back.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface DailyInfoList4ShepherdService {
	public Map<String, Object> qryDailInfo(Map<String, Object> maps);
}
