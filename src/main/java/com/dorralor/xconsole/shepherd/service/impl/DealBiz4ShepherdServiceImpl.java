/*
 * Terminal device listing: the method reads the filters from a request map, resolves a type name
 * for the chosen terminal type, and loads the device catalog sorted by name. It then asks
 * TerminaldefService for one page of 10 terminals matching the terminal id, type and organization
 * together with the login user's organization. The page data, totals, catalog and the submitted
 * filters are echoed back in the success map, so the view can redisplay them. Any exception, like
 * a result that is not a HashMap, ends with the localized dataErr message.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.TerminalParamDef;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.service.atmp.TerminaldefService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.DealBiz4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * description:业务处理Service
 *  
 */
public class DealBiz4ShepherdServiceImpl implements DealBiz4ShepherdService {

	private static Log log = LogFactory.getLog(DealBiz4ShepherdServiceImpl.class);
	private TerminaldefService terminaldefService; // 终端设备信息Service
	private OrgService orgService; // 机构配置服务

	public TerminaldefService getTerminaldefService() {
		return terminaldefService;
	}

	public void setTerminaldefService(TerminaldefService terminaldefService) {
		this.terminaldefService = terminaldefService;
	}
	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}


	/**
	 * 终端设备业务操作
	 */
	public Map<String, Object> termSelect(
			Map<String, Object> termSelectHm) {
		HashMap<String,Object> errHashMap = new HashMap<String,Object>();
		HashMap<String,Object> sucHashMap = new HashMap<String,Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS); // 返回成功代码
		errHashMap.put("rtnCode", Retcode.FAIL); // 返回失败代码

		// The locale is read before the try block so the catch block can build the localized error
		// message.
		String locale = Tool.parseString(termSelectHm.get("locale"));
		Resource resource = new Resource(locale);
		
		try {
			String myOrgNo = Tool.parseString(termSelectHm.get("myOrgNo")); // 登录用户机构编号

			String curPage = Tool.parseString(termSelectHm.get("curPage"));
			String termid = Tool.parseString(termSelectHm.get("termid"));
			String termtype = Tool.parseString(termSelectHm.get("termtype"));
			String orgno = Tool.parseString(termSelectHm.get("orgno"));
			String orgname = Tool.parseString(termSelectHm.get("orgname"));
			
			String termTypeName = TerminalParamDef.getTerminalTypeName(termtype);
			
			//设备种类列表查询语句
			String qryDevCatalogListHQL = "from DevCatalogTable d order by d.name";
			// The full device catalog is queried on every call, whatever filters are set, straight
			// through the service's DAO.
			List<?> devCatalogList = getTerminaldefService().getDevCatalogTableDAO().find(qryDevCatalogListHQL);

			// The page size is passed as the string "10", and curPage is forwarded raw, so its
			// parsing happens inside the service.
			Map<String, Object> map = getTerminaldefService()
					.qryTerminaldefAllByPage(curPage, "10",termid,termtype,orgno,myOrgNo); //分页查询 终端设备

			if (map instanceof HashMap)
			{
				HashMap<String, Object> hm = (HashMap<String, Object>)map;

				sucHashMap.put("curPage",hm.get("curPage")); // 当前页
				sucHashMap.put("totalRow",hm.get("totalRow")); // 总行数
				sucHashMap.put("totalPage",hm.get("totalPage")); // 总页数
				sucHashMap.put("list",hm.get("result"));//终端列表
				sucHashMap.put("termid", termid); // 终端号
				sucHashMap.put("orgno", orgno); // 机构号
				sucHashMap.put("orgname", orgname); // 机构名称
				sucHashMap.put("devCatalog", devCatalogList); // 设备目录
				sucHashMap.put("termtype", termtype); // 设备类型
				sucHashMap.put("termTypeName", termTypeName); // 设备类型名称
				
				return sucHashMap;
			} 
			else 
			{
				errHashMap.put("page","info");
				errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
				return errHashMap;
			}
		}
		catch (Exception e) {
			// Catalog lookups, paging and type-name lookups all fall here with the same dataErr
			// message; the log line records only the exception text, while printStackTrace prints
			// the trace.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page","info");
			errHashMap.put("message",resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

}
