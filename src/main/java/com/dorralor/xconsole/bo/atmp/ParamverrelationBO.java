/*
 * Declares one lookup that returns a version identifier as text.
 */
package com.dorralor.xconsole.bo.atmp;

import com.dorralor.xconsole.common.IRetInfo;

public interface ParamverrelationBO extends IRetInfo{
	
	
	/**
	 * 查询历史文件生效时间
	 * @return
	 */
	public String getNewVersionId();
}
