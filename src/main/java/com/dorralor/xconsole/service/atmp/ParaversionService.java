/*
 * Declares the parameter-version service: listing current and historical versions, adding,
 * changing and deleting one, and checks and terminal updates by version string, all reporting int
 * results.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.dao.atmp.Paraversion;

import java.util.List;

public interface ParaversionService extends IRetInfo {
	List qryParaversionList();
	int addParaversion(Paraversion pv);
	int modParaversion(Paraversion pv);
	int checkExByVersion(String ver);
	Paraversion findById(String ver);
	int delParaversion(Paraversion pv);
	int checkVersionUseing(String ver);
	int updateTermVer(String ver);
	int changeTerVer(String ver);
	List qryHistoryParaversionList();
}
