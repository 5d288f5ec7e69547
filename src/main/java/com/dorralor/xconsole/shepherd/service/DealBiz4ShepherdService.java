/*
 * Terminal selection step, exchanging parameter and result maps.
 */
package com.dorralor.xconsole.shepherd.service;

import java.util.Map;

public interface DealBiz4ShepherdService {

	/**
	 * 终端选择
	 */
	public Map<String, Object> termSelect(Map<String, Object> maps);
}
