/*
 * Serves requests about global configuration parameters and amount limits, delegating all storage
 * work to an injected GlbCfgTblService. Each method reads a locale from the request map and builds
 * a Resource for that locale. Failure maps use that Resource for their localized prompt texts,
 * while most success data is copied from the service's result maps. Parameter edits follow a
 * two-step flow: modGlbParamDisplay loads one row for display, and modGlbParamSubmit rewrites it
 * after checking that it still exists. The amount-limit pair works the same way: one method reads
 * three limits and the other passes the request on for the service to apply.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.service.atmp.GlbCfgTblService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.GlbCfgTbl4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.NDC;
import org.springframework.dao.DataAccessException;

public class GlbCfgTbl4ShepherdServiceImpl implements GlbCfgTbl4ShepherdService {

	@SuppressWarnings("unchecked")
	private static Log log = LogFactory.getLog(GlbCfgTbl4ShepherdServiceImpl.class);
	/**
	 * Injected through the setter; the only collaborator used by this class.
	 */
	private GlbCfgTblService glbCfgTblService;

	public GlbCfgTblService getGlbCfgTblService() {
		return glbCfgTblService;
	}

	public void setGlbCfgTblService(GlbCfgTblService glbCfgTblService) {
		this.glbCfgTblService = glbCfgTblService;
	}

	/**
	 * Searches global parameters by paraName and showName for the requested page and returns the
	 * rows with the paging figures.
	 */
	public Map<String, Object> qryGlbParam(Map<String, Object> qryGlbParamHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// The Resource is built before the try block so that both catch blocks can produce
		// localized messages.
		String locale = Tool.parseString(qryGlbParamHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("查询其他参数信息开始！！");
			String paraName = Tool.parseString(qryGlbParamHm.get("paraName"));
			String showName = Tool.parseString(qryGlbParamHm.get("showName"));
			String curPage = Tool.parseString(qryGlbParamHm.get("curPage"));

			Map<String, Object> map = getGlbCfgTblService().qryGlbParam(paraName, showName, curPage);
			// A null answer gives the generic query-error prompt, while an "err" entry is passed
			// to the caller as the message text itself.
			if(null == map){
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
				return errHashMap;
			}
			if (map.get("err") != null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", map.get("err"));
				return errHashMap;
			}
			// Only the "result" rows are put in the success map, under the key "otherList";
			// curPage, totalRow and totalPage are copied next to them.
			List otherList = (List) map.get("result");

			log.debug("otherList.size=" + otherList.size());
			log.debug("map.get(curPage)=" + map.get("curPage"));
			log.debug("map.get(totalRow)=" + map.get("totalRow"));
			log.debug("map.get(totalPage)=" + map.get("totalPage"));

			log.info("查询其他参数信息结束！！");
			if (map instanceof HashMap) {
				sucHashMap.put("curPage", map.get("curPage"));
				sucHashMap.put("totalRow", map.get("totalRow"));
				sucHashMap.put("totalPage", map.get("totalPage"));
				sucHashMap.put("otherList", otherList);
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常");
				return errHashMap;
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Loads one global parameter by paraName so an edit form can show its current values.
	 */
	public Map<String, Object> modGlbParamDisplay(Map<String, Object> modGlbParamDisplayHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modGlbParamDisplayHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("修改公共参数查询信息开始！！");
			String paraName = Tool.parseString(modGlbParamDisplayHm.get("paraName"));
			log.debug("paraName=" + paraName);
			GlobalCfgTable globalCfgTable = getGlbCfgTblService().getGlobalCfgTableById(paraName);
			log.debug("globalCfgTable.getParaName()=" + globalCfgTable.getParaName());
			log.info("修改公共参数查询信息结束！！");

			sucHashMap.put("globalCfgTable", globalCfgTable);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Overwrites an existing global parameter with the values in the request, after checking that
	 * a row with that paraName exists.
	 */
	public Map<String, Object> modGlbParamSubmit(Map<String, Object> modGlbParamSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modGlbParamSubmitHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// The matching NDC.pop in the finally block keeps the log context balanced on every
			// exit, including the early return and both catches.
			NDC.push(" log=[----修改公共参数信息开始 ");
			log.info("修改公共参数信息开始！！");
			String paraName = Tool.parseString(modGlbParamSubmitHm.get("paraName"));
			String showName = Tool.parseString(modGlbParamSubmitHm.get("showName"));
			String paraValue = Tool.parseString(modGlbParamSubmitHm.get("paraValue"));
			String defValue = Tool.parseString(modGlbParamSubmitHm.get("defValue"));
			String catalog = Tool.parseString(modGlbParamSubmitHm.get("catalog"));
			String descript = Tool.parseString(modGlbParamSubmitHm.get("descript"));

			log.debug("参数名称:" + paraName);
			log.debug("显示名称:" + showName);
			log.debug("参数值:" + paraValue);
			log.debug("缺省值:" + defValue);
			log.debug("类别:" + catalog);
			log.debug("描述:" + descript);

			// This lookup only tests that the parameter exists; the loaded row is not reused for
			// the update.
			GlobalCfgTable globalCfgTable = getGlbCfgTblService().getGlobalCfgTableById(paraName);
			if (globalCfgTable == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.paramErr"));
				return errHashMap;
			} else {
				// A fresh object is filled entirely from the request, so any field not set here
				// keeps its default rather than the stored value, and editable is always written
				// as 1.
				globalCfgTable = new GlobalCfgTable();
				globalCfgTable.setCatalog(catalog);
				globalCfgTable.setDefValue(defValue);
				globalCfgTable.setDescript(descript);
				globalCfgTable.setParaName(paraName);
				globalCfgTable.setParaValue(paraValue);
				globalCfgTable.setShowName(showName);
				globalCfgTable.setEditable(1);
				getGlbCfgTblService().updateGlbParam(globalCfgTable);
			}
			log.info("修改其他参数信息结束！！");
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("atmp.prompt.succeed"));
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		} finally {
			NDC.pop();
		}
	}

	/**
	 * Reads the three amount limits, under the keys cmdlimit, cwdlimit and tfrlimit, and copies
	 * them into the success map.
	 */
	public Map<String, Object> qryAmountLimit(Map<String, Object> qryAmountLimitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		HashMap<String, Object> result = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(qryAmountLimitHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("查询限额开始！！");
			//调用service
			result = (HashMap<String, Object>) getGlbCfgTblService().qryAmountLimit();
			log.debug("cmdlimit is [" + result.get("cmdlimit") + "]");
			log.debug("cwdlimit is [" + result.get("cwdlimit") + "]");
			log.debug("tfrlimit is [" + result.get("tfrlimit") + "]");
			log.info("查询限额结束！！");

			sucHashMap.put("cmdlimit", result.get("cmdlimit"));
			sucHashMap.put("cwdlimit", result.get("cwdlimit"));
			sucHashMap.put("tfrlimit", result.get("tfrlimit"));
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}

	/**
	 * Applies amount-limit changes by handing the whole request map to the service; neither result
	 * map here carries an rtnCode entry, only page and message.
	 */
	public Map<String, Object> modAmountLimit(Map<String, Object> modAmountLimitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		String locale = Tool.parseString(modAmountLimitHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			log.info("修改限额开始！！");
			// A return code of 0 means success, and any other value, for example 1 or -1, gives
			// the fixed "数据异常！" message.
			int retCode = getGlbCfgTblService().modAmountLimit(modAmountLimitHm);
			if (retCode == 0) {
				sucHashMap.put("page", "pageinfo");
				// getRetMsg is read after modAmountLimit returns, so the success message is
				// whatever text the service kept from that call.
				sucHashMap.put("message", getGlbCfgTblService().getRetMsg());
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常！");
				return errHashMap;
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.qryErr"));
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.systemErr"));
			return errHashMap;
		}
	}
}
