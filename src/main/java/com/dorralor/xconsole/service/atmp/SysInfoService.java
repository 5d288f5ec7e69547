/*
 * Declares queries for processor, memory and directory information, each returned as a plain
 * Object.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.common.IRetInfo;

public interface SysInfoService extends IRetInfo {
	Object qryCpuInfoAll();
	Object qryCpuInfo();
	Object qryMemInfo();
	Object qryDirInfo();
}
