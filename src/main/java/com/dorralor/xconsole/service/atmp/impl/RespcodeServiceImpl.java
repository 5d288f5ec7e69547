/*
 * Maintains response-code mapping rows through one injected RespcodeMapDAO. It supports lookup by
 * composite id, add, replace and delete, plus a paged list that can be filtered by channel access.
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.dao.atmp.RespcodeMap;
import com.dorralor.xconsole.dao.atmp.RespcodeMapDAO;
import com.dorralor.xconsole.dao.atmp.RespcodeMapId;
import com.dorralor.xconsole.service.atmp.RespcodeService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RespcodeServiceImpl implements RespcodeService {

	private RespcodeMapDAO respcodeMapDAO;
	private static final Log log = LogFactory.getLog(RespcodeServiceImpl.class);

	
	public RespcodeMapDAO getRespcodeMapDAO() {
		return respcodeMapDAO;
	}

	public void setRespcodeMapDAO(RespcodeMapDAO respcodeMapDAO) {
		this.respcodeMapDAO = respcodeMapDAO;
	}

	public RespcodeMap getRespcodeMapById(RespcodeMapId id) {
		return getRespcodeMapDAO().findById(id);
	}
	
	/**
	 * 增加错误码
	 * @param respcodeMap
	 */
	public void addCode(RespcodeMap respcodeMap) {
		getRespcodeMapDAO().save(respcodeMap);
	}
	
	/**
	 * 修改错误码
	 * @param newRespcodeMap
	 * @param oldRespcodeMap
	 */
	public void updateCode(RespcodeMap newRespcodeMap,RespcodeMap oldRespcodeMap) {
		// Replacing is a delete of the old row followed by a save of the new one, so the new
		// record can carry a different composite id from the old.
		getRespcodeMapDAO().delete(oldRespcodeMap);  //删除旧纪录
		getRespcodeMapDAO().save(newRespcodeMap);

	}
	
	/**
	 * 删除错误码
	 * @param respcodeMap
	 */
	public void delCode(RespcodeMap respcodeMap) {
		getRespcodeMapDAO().delete(respcodeMap);

	}
	
	/**
	 * 查询错误码列表
	 * @param channelAccess
	 * @param curPage 当前显示的页
	 * @return
	 */
	public Map<String, Object> qryCode(String channelAccess,String curPage) {
		String hql = "";
		Map<String,Object> param = new HashMap<String,Object>();
		// An empty channelAccess lists all codes, and both branches sort by channel access; a null
		// channelAccess throws NullPointerException here.
		if(channelAccess.equals("")){
			hql ="from RespcodeMap r order by r.id.channelAccess";
		}else{
			hql = "from RespcodeMap r where r.id.channelAccess=:channelAccess order by r.id.channelAccess";
			param.put("channelAccess", channelAccess);
		}
        // A curPage that is not a number, null included, leaves the requested page at 0, whereas
        // qryLog in the log-config service defaults to 1.
        Integer requestPage = 0;
        try{
        	requestPage=Integer.parseInt(curPage);     	
        }catch(NumberFormatException e){
        	// 页码无效时使用默认值
        }
		return getRespcodeMapDAO().findByPage(hql, param, requestPage, null);
	}

}
