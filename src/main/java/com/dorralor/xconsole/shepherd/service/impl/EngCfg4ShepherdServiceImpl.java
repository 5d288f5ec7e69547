/*
 * Serves engine-node configuration requests: a paged listing, loading one node for an edit form,
 * and saving edits. Each request arrives as a map of string-keyed values and each answer goes back
 * as a map. Every call goes through the injected engCfgService. That service returns an engine
 * configuration row and its node row as a pair, and this class wraps each pair in an EngNodeVo.
 * Every method builds a success map and a failure map up front, each tagged with its rtnCode, and
 * returns exactly one of them. Exceptions never escape the methods; they become a failure map
 * carrying a page of "info" and a Chinese message.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.EngCfgTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.service.atmp.EngCfgService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.EngCfg4ShepherdService;
import com.dorralor.xconsole.vo.atmp.EngNodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class EngCfg4ShepherdServiceImpl implements EngCfg4ShepherdService {
	@SuppressWarnings("unchecked")
	private static Log log = LogFactory.getLog(EngCfg4ShepherdServiceImpl.class);
	/**
	 * Injected through the setters below; every data access in this class goes through
	 * engCfgService, while orgService and userService are held but not called by these methods.
	 */
	private EngCfgService engCfgService;
	private OrgService orgService;
	private UserService userService;

	public EngCfgService getEngCfgService() {
		return engCfgService;
	}

	public void setEngCfgService(EngCfgService engCfgService) {
		this.engCfgService = engCfgService;
	}

	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	public UserService getUserService() {
		return userService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	/**
	 * Lists engine nodes page by page for an organisation, reading orgNo, curPage and totalRow
	 * from the request; the success map echoes the paging values the service reports, not the ones
	 * the caller sent.
	 */
	public Map<String, Object> qryEng(Map<String, Object> qryEngHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		// Both maps get their rtnCode first, so each exit path only has to add page and message or
		// data.
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			log.info("查询引擎信息开始！！");
			String orgNo = Tool.parseString(qryEngHm.get("orgNo"));
			// nodeno is not passed to the query; it is only logged and echoed back as "nodeno" in
			// the success map.
			String nodeno = Tool.parseString(qryEngHm.get("nodeno"));
			String curPage = Tool.parseString(qryEngHm.get("curPage"));
			String totalRow = Tool.parseString(qryEngHm.get("totalRow"));
			log.debug("节点编号:" + nodeno);

			// The service answers with a HashMap whose "result" entry is the current page of rows,
			// plus curPage, totalRow and totalPage entries.
			HashMap map = (HashMap) getEngCfgService().qryEng(orgNo, curPage, totalRow);
			List list = (List) map.get("result");
			List engNodeList = new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				// Each row is a two-element array in a fixed order, engine configuration at index
				// 0 and node at index 1, so the casts below depend on that order.
				Object[] objs = (Object[]) list.get(i);
				EngCfgTable eng = (EngCfgTable) objs[0];
				NodeTable nt = (NodeTable) objs[1];
				EngNodeVo e = new EngNodeVo();
				e.setEngCfgTable(eng);
				e.setNodeTable(nt);
				engNodeList.add(e);
			}
			log.debug("engList.size=" + engNodeList.size());
			log.debug("map.get(curPage)=" + map.get("curPage"));
			log.debug("map.get(totalRow)=" + map.get("totalRow"));
			log.debug("map.get(totalPage)=" + map.get("totalPage"));
			log.info("查询引擎信息结束！！");

			if (map instanceof HashMap) {
				sucHashMap.put("nodeno", nodeno);
				sucHashMap.put("curPage", map.get("curPage"));
				sucHashMap.put("totalRow", map.get("totalRow"));
				sucHashMap.put("totalPage", map.get("totalPage"));
				sucHashMap.put("engNodeList", engNodeList);
				return sucHashMap;
			} else {
				errHashMap.put("page", "info");
				errHashMap.put("message", "数据异常");
				return errHashMap;
			}
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "查询数据失败");
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "操作失败");
			return errHashMap;
		}
	}

	/**
	 * Loads the engine configuration and node records for one nodeno so an edit form can be filled
	 * in.
	 */
	public Map<String, Object> modEngDisplay(Map<String, Object> modEngDisplayHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			log.info("修改引擎查询信息开始！！");
			String orgNo = Tool.parseString(modEngDisplayHm.get("orgNo"));
			log.debug("orgNo=" + orgNo);
			String nodeno = Tool.parseString(modEngDisplayHm.get("nodeno"));
			// Both lookups use the same nodeno as their key; a missing record is not an error
			// here.
			EngCfgTable engCfgTable = getEngCfgService().getEngCfgTableById(nodeno);
			NodeTable nodeTable = getEngCfgService().getNodeTableById(nodeno);
			log.debug("nodeno=" + nodeno);
			if (engCfgTable != null) {
				log.debug("engCfgTable.getNodeno()=" + engCfgTable.getNodeno());
			}
			if (nodeTable != null) {
				log.debug("nodeTable.getId()=" + nodeTable.getId());
			}
			log.info("修改引擎查询信息结束！！");
			// Either entry may be null when its record was not found, and the map still carries
			// rtnCode SUCESS.
			sucHashMap.put("engCfgTable", engCfgTable);
			sucHashMap.put("nodeTable", nodeTable);
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "查询数据失败");
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "操作失败");
			return errHashMap;
		}
	}

	/**
	 * Saves an edited engine node, rewriting its run flags and its name, ip, description and
	 * update audit fields.
	 */
	public Map<String, Object> modEngSubmit(Map<String, Object> modEngSubmitHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		try {
			log.info("修改引擎信息开始！！");
			String updateOp = Tool.parseString(modEngSubmitHm.get("updateOp"));
			// Only nodeno, name, ip and description are trimmed; updateOp and the three run flags
			// are stored exactly as given.
			String nodeno = Tool.parseString(modEngSubmitHm.get("nodeno")).trim();/* 引擎节点编号 */
			String name = Tool.parseString(modEngSubmitHm.get("name")).trim();/* 节点名称 */
			String ip = Tool.parseString(modEngSubmitHm.get("ip")).trim();/* 节点ip */
			String description = Tool.parseString(modEngSubmitHm.get("description")).trim();/* 描述 */
			// The update time comes from the server clock, so a client cannot set it.
			String updateTime = Tool.getSysTimeYMDHMS();/* 系统当前时间 */
			String stRunflag = Tool.parseString(modEngSubmitHm.get("stRunflag"));
			String ftpRunflag = Tool.parseString(modEngSubmitHm.get("ftpRunflag"));
			String timerRunflag = Tool.parseString(modEngSubmitHm.get("timerRunflag"));

			if (null == nodeno || null == name){
				errHashMap.put("page", "info");
				errHashMap.put("message", "获取请求数据出错！请重试");
				return errHashMap;
			}
			// A blank nodeno or name is rejected before any lookup, so nothing is read or written.
			if (nodeno.equals("") || name.equals("")) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "获取请求数据出错！请重试");
				return errHashMap;
			}

			log.debug("更新操作员:" + updateOp);
			log.debug("节点编号:" + nodeno);
			log.debug("节点名称:" + name);
			log.debug("描述:" + description);
			log.debug("更新时间:" + updateTime);

			EngCfgTable engCfgTable = null;
			NodeTable nodeTable = null;
			// Both records must exist before any setter runs, so a node missing either half is
			// refused with nothing changed.
			if (null == (engCfgTable = getEngCfgService().getEngCfgTableById(nodeno))) {
				errHashMap.put("page", "info");
				errHashMap.put("message", "修改引擎信息失败，此引擎节点不存在");
				return errHashMap;
			}
			else {
				//修改引擎信息,停机标志/定时管理标志/ftp管理标志
				if (null == (nodeTable = getEngCfgService().getNodeTableById(nodeno))) {
					errHashMap.put("page", "info");
					errHashMap.put("message", "修改引擎信息失败，此引擎节点不存在");
					return errHashMap;
				} else {//修改节点信息
					// The loaded entities are changed in place and handed together in one
					// EngNodeVo to a single updateEngAndNode call, so the engine and node halves
					// are saved in the same call.
					engCfgTable.setStRunflag(stRunflag);
					engCfgTable.setNodeno(nodeno);
					engCfgTable.setFtpRunflag(ftpRunflag);
					engCfgTable.setTimerRunflag(timerRunflag);
					nodeTable.setIp(ip);
					nodeTable.setDescription(description);
					nodeTable.setName(name);
					nodeTable.setUpdateOp(updateOp);
					nodeTable.setUpdateTime(updateTime);

					EngNodeVo engNodeVO = new EngNodeVo();
					engNodeVO.setEngCfgTable(engCfgTable);
					engNodeVO.setNodeTable(nodeTable);
					getEngCfgService().updateEngAndNode(engNodeVO);
				}
			}

			log.info("修改引擎信息结束！！");

			// On success the page is "pageinfo", while every failure uses "info".
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", "操作成功");
			return sucHashMap;
		} catch (DataAccessException e) {
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "保存数据失败");
			return errHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			errHashMap.put("page", "info");
			errHashMap.put("message", "操作失败");
			return errHashMap;
		}
	}
}
