/*
 * Declares upkeep of response-code mappings keyed by the composite RespcodeMapId, with add,
 * update, delete and a paged query by access channel.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.dao.atmp.RespcodeMap;
import com.dorralor.xconsole.dao.atmp.RespcodeMapDAO;
import com.dorralor.xconsole.dao.atmp.RespcodeMapId;

import java.util.Map;

public interface RespcodeService {

	RespcodeMapDAO getRespcodeMapDAO();

	void setRespcodeMapDAO(RespcodeMapDAO respcodeMapDAO);
	RespcodeMap getRespcodeMapById(RespcodeMapId id);
	void addCode(RespcodeMap rp);	
	/**
	 * Receives the previous mapping alongside the new one.
	 */
	void updateCode(RespcodeMap rp, RespcodeMap oldRespcodeMap);
	void delCode(RespcodeMap rp);
	Map<String,Object> qryCode(String channelAccess, String curPage);

}
