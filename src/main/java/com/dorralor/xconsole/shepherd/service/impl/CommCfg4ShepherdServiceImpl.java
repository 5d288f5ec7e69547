/*
 * Communication node settings: a paged listing, loading one node for editing, and saving the
 * edits, each reading from a request map and returning a result map with "rtnCode". The listing
 * expects each result row from CommCfgService.qryComm to be a two-element array of CommCfgTable
 * and NodeTable, which it wraps into CommNodeVo objects. Display and submit both load a node by id
 * and then take only the first CommCfgTable stored under that id. Submit overwrites the node's
 * name, IP, description, operator and time plus the config's listen port, and saves both through
 * one updateCommAndNode call.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.service.atmp.CommCfgService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.CommCfg4ShepherdService;
import com.dorralor.xconsole.vo.atmp.CommNodeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * description:通讯配置Service
 *
 */
public class CommCfg4ShepherdServiceImpl implements CommCfg4ShepherdService{
	
	private static Log log = LogFactory.getLog(CommCfg4ShepherdServiceImpl.class);
	private UserService userService;//用户
	private CommCfgService commCfgService;//通讯配置service
	private OrgService orgService;//机构配置service

	/**
	 * @return commCfgService
	 */
	public CommCfgService getCommCfgService() {
		return commCfgService;
	}

	/**
	 * @param commCfgService commCfgService to set
	 */
	public void setCommCfgService(CommCfgService commCfgService) {
		this.commCfgService = commCfgService;
	}

	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	/**
	 * @return the userService
	 */
	public UserService getUserService() {
		return userService;
	}

	/**
	 * @param userService the userService to set
	 */
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	/**
	 * 查询通讯配置信息
	 */
	public Map<String,Object> qryComm(Map<String,Object> qryCommHm){
		HashMap<String,Object> errHashMap = new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap = new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码
		

		try {	
			String curPage = Tool.parseString(qryCommHm.get("curPage")); // 当前页数
			String totalRow = Tool.parseString(qryCommHm.get("totalRow")); // 总记录数

			log.info("查询通讯配置信息开始！！");

			// 不按机构和节点过滤
			String orgNo = ""; // 机构编号
			String nodeId = ""; // 节点编号
			log.debug("节点编号:"+nodeId);
			// curPage and totalRow are passed on as raw strings; any parsing of them is left to
			// CommCfgService.
			HashMap<String,Object> map = getCommCfgService().qryComm(orgNo,nodeId,curPage,totalRow);
			
			List<?> list = (List<?>)map.get("result");
			List<CommNodeVo> commNodeList = new ArrayList<CommNodeVo>();
			
			// Each row is an Object[] with CommCfgTable at index 0 and NodeTable at index 1; any
			// other shape throws ClassCastException and ends in the general "操作失败" failure.
			for(int i=0;i<list.size();i++){
				Object[] objs = (Object[])list.get(i);
				
				CommNodeVo commVo = new CommNodeVo();
				
				CommCfgTable comm = (CommCfgTable)objs[0];
				NodeTable nt = (NodeTable)objs[1];
				
				commVo.setCommCfgTable(comm);
				commVo.setNodeTable(nt);
				
				commNodeList.add(commVo);
			}
			
			log.debug("commList.size="+commNodeList.size());
			
			log.debug("map.get(curPage)="+map.get("curPage"));
			log.debug("map.get(totalRow)="+map.get("totalRow"));
			log.debug("map.get(totalPage)="+map.get("totalPage"));
			log.info("查询通讯配置信息结束！！");
			
			if (map instanceof HashMap){

				// The nodeId put here is always the empty string set above.
				sucHashMap.put("nodeId",nodeId); // 节点编号
				sucHashMap.put("curPage",map.get("curPage")); // 当前页
				sucHashMap.put("totalRow",map.get("totalRow")); // 总行数
				sucHashMap.put("totalPage",map.get("totalPage")); // 总页数
				sucHashMap.put("commNodeList",commNodeList); // 查询结果
				
				return sucHashMap;
			} else {
				errHashMap.put("page","info");
				errHashMap.put("message","数据异常");
				return errHashMap;
			}
		}
		catch (NullPointerException e) {
			// A NullPointerException, for example a null map or a missing "result" list, gets its
			// own retry message; only the exception message is logged here.
			log.error(e.getMessage());
			errHashMap.put("page","info");
			errHashMap.put("message","查询数据失败!可能原因：获取请求数据出错！请重试。");
			return errHashMap;
		} 
		catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page","info");
			errHashMap.put("message","查询数据失败");
			return errHashMap;
		} 
		catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page","info");
			errHashMap.put("message","操作失败");
			return errHashMap;
		}
	}
	
	
	/**
	 * 修改通讯配置查询信息
	 */
	public Map<String,Object> modCommDisplay(Map<String,Object> modCommDisplayHm){
		HashMap<String,Object> errHashMap = new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap = new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码
		
		try { 
			String nodeId = Tool.parseString(modCommDisplayHm.get("nodeId")); // 节点编号
			
			log.info("修改通讯配置查询信息开始！！");
		
			// organList is returned empty, because nothing in this method adds to it.
			List<SysOrg> organList = new ArrayList<SysOrg>();
			
			NodeTable nodeTable = getCommCfgService().getNodeTableById(nodeId); // 节点配置信息
	 
			
			log.debug("nodeId="+nodeId);
			log.debug("organList.size()="+organList.size());
			if(nodeTable!=null){
				log.debug("nodeTable.getId()="+nodeTable.getId());
			}
			
			log.info("修改通讯配置查询信息结束！！");
			
			sucHashMap.put("organList", organList); // 机构列表
			sucHashMap.put("nodeTable",nodeTable); // 节点配置信息
			// The config list is read only when the node exists; the first row is returned and
			// null when there is none.
			List<CommCfgTable> commList = nodeTable == null ? null : getCommCfgService().getCommCfgTableById(nodeId);
			sucHashMap.put("commCfgTable", commList == null || commList.isEmpty() ? null : commList.get(0)); // 通讯配置信息
			
			return sucHashMap;
		}
		catch (NullPointerException e) {
			log.error(e.getMessage());
			errHashMap.put("page","info");
			errHashMap.put("message","查询数据失败!可能原因：获取请求数据出错！请重试。");
			return errHashMap;
		} 
		catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			errHashMap.put("page","info");
			errHashMap.put("message","查询数据失败");
			return errHashMap;
		} 
		catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(),e);
			errHashMap.put("page","info");
			errHashMap.put("message","操作失败");
			return errHashMap;
		}
	}

	
	@Override
	public Map<String, Object> modCommSubmit(Map<String, Object> modCommSubmitHm) {
		// hm starts as a failure result, and only the fully successful path switches rtnCode and
		// page, so a missing node or any exception leaves the failure values in place.
		HashMap<String,Object> hm = new HashMap<String,Object>();
		hm.put("rtnCode", Retcode.FAIL);
		hm.put("page","info");
		try {
			String nodeId = Tool.parseString(modCommSubmitHm.get("nodeId"));
			NodeTable nodeTable = getCommCfgService().getNodeTableById(nodeId);
			// The node must exist and have at least one config row, otherwise the "node does not
			// exist" message is returned before anything is changed.
			List<CommCfgTable> commList = nodeTable == null ? null : getCommCfgService().getCommCfgTableById(nodeId);
			if (commList == null || commList.isEmpty()) {
				hm.put("message","修改通讯信息失败，此通讯节点不存在");
				return hm;
			}
			// Name, IP and description are trimmed, while updateOp is stored as it was received.
			nodeTable.setName(Tool.parseString(modCommSubmitHm.get("name")).trim());
			nodeTable.setIp(Tool.parseString(modCommSubmitHm.get("ip")).trim());
			nodeTable.setDescription(Tool.parseString(modCommSubmitHm.get("description")).trim());
			nodeTable.setUpdateOp(Tool.parseString(modCommSubmitHm.get("updateOp")));
			nodeTable.setUpdateTime(Tool.getSysTimeYMDHMS());
			// Only the first config row for the node gets the new listen port.
			CommCfgTable comm = commList.get(0);
			comm.setListenPort(Tool.parseString(modCommSubmitHm.get("listenPort")).trim());
			CommNodeVo commNodeVo = new CommNodeVo();
			commNodeVo.setCommCfgTable(comm);
			commNodeVo.setNodeTable(nodeTable);
			// The node and config changes are saved together through one CommNodeVo, and success
			// is recorded only after this call returns.
			getCommCfgService().updateCommAndNode(commNodeVo);
			hm.put("rtnCode", Retcode.SUCESS);
			hm.put("page","pageinfo");
			hm.put("message","操作成功");
		} catch (DataAccessException e) {
			log.error(e.getMessage(),e);
			hm.put("message","保存数据失败");
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			hm.put("message","操作失败");
		}
		return hm;
	}


}
