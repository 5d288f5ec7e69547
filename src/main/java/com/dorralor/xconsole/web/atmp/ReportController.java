/*
 * Controller for the business-volume report: one handler opens the empty query page and the other
 * fills the same view with counts and amounts per terminal. The list handler takes the operator
 * from the "userSession" session attribute, asks ReportService for grouped rows and pivots them
 * into one map per organisation and terminal, keyed by terminal type and business type. The view
 * receives the order in which terminals first appeared, the pivot map and a fixed list of type
 * columns.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.service.atmp.ReportService;
import com.dorralor.xconsole.service.system.OrgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 用途：ReportController 业务数量分析
 */
public class ReportController extends MultiActionController {

	/** log */
	private static final Log log = LogFactory.getLog(ReportController.class);
	
	private ReportService reportService = null;
	
	private OrgService orgService = null;
	
	private AllOrgs allOrgs;
	
	private final int[] specialRecord ={6,7,9,10,11,13,15,20,24};
		
	/**
	 * 分页跳转到查询页面
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView qryYWTJFXReport_qry(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// This is the same view the list handler fills, but with no model data, so the page opens
		// without results.
		return new ModelAndView("atmp/report/qryYWTJFXReport_qry");
	}
	
	/**
	 * 查询数据并返回
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView qryYWTJFXReport_list(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		//当前操作员
		UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
		// The operator's account and own organisation are the defaults sent to the service; a
		// non-empty orgno parameter replaces the organisation.
		String userId = userSession.getAccount();
		String userOrgNo = userSession.getOrgNo();
		
		//参数
		String orgno = null;
		String startdate = null;
		String enddate = null;
		
		try {
			// 获取参数
			orgno = Tool.parseString(request.getParameter("orgno"));
			startdate = Tool.getRequestParam(request, "startdate");
			enddate = Tool.getRequestParam(request, "enddate");	
			if(orgno != null && !orgno.equals(""))
			{
				userOrgNo = orgno;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
		
		//放入参数map
		Map<String,String> paramMap = new HashMap<String,String>();
		// Only the dates go into paramMap; the user and the organisation are passed as separate
		// arguments.
		paramMap.put("startdate", startdate);
		paramMap.put("enddate", enddate);
		
		//结果
		Map<String,Object> resultMap = new TreeMap<String,Object>();
		// resultMap is a TreeMap, so its keys come out sorted, while resultList keeps each
		// "orgno|termid" key in the order the query first returned it.
		List<String> resultList = new ArrayList<String>();
		
		// 分页查询数据
		try {
			//List中的每个元素为Object[]类型
			//orgname,kram_bztx.orgno,kram_bztx.termid,bztx.agenttype,bztx.txtype,count,SUM(nvl(bztx.tranamt,0))
			//机构名称,机构代码，终端编号，终端类型，业务类型，笔数，金额
			List list = getReportService().getBiztxlogHistory(userId,paramMap,userOrgNo);

			if(list != null && list.size() >0)
			{
				for(int i = 0 ; i < list.size(); i ++)
				{
					//转换每一行 
					Object[] object = (Object[])list.get(i);
					//机构名称
					String orgname =  String.valueOf(object[0]);  
					//机构代码
					String orgnoTemp =  String.valueOf(object[1]);  
					//终端编号
					String termid =  String.valueOf(object[2]);
					//终端类型
					String agenttype =  String.valueOf(object[3]);
					//业务类型
					String txtype =  String.valueOf(object[4]);
					//笔数
					String biztxNum =  String.valueOf(object[5]);
					//金额
					String biztxAmount =  String.valueOf(object[6]);
					
					//放入结果集中
					Map<String,Object> termMapSingle = null;
					
					//如果已存在终端，直接获取，不存在需要新建一个
					if(resultMap.containsKey(orgnoTemp + "|" + termid))
					{
						termMapSingle = (Map<String,Object>)resultMap.get(orgnoTemp + "|" + termid);
					}
					else
					{
						// A terminal's first row creates its map and stores its name fields, and
						// later rows for the same "orgno|termid" reuse that map. For example, rows
						// (A, T1, 1, 2, 5, 100) and (A, T1, 2, 1, 3, 40) give one entry "A|T1"
						// holding "1|2" -> ["5","100"] and "2|1" -> ["3","40"].
						termMapSingle = new HashMap<String,Object>();
						resultMap.put(orgnoTemp + "|" + termid, termMapSingle);
						//记录List
						resultList.add(orgnoTemp + "|" + termid);
						//放入属性值
						termMapSingle.put("orgname", orgname);
						termMapSingle.put("orgnoTemp", orgnoTemp);
						termMapSingle.put("termid", termid);
					}
					//放入数据,list保存笔数和金额
					List tempList = new ArrayList<Object>();
					tempList.add(biztxNum);
					tempList.add(biztxAmount);
					// A later row with the same terminal and the same agenttype|txtype replaces
					// the earlier pair instead of adding to it. All values are strings from
					// String.valueOf, so a null column is stored as "null".
					termMapSingle.put(agenttype + "|" + txtype , tempList);
					for(int j = 0; j < object.length; j++)
					{
						log.debug("object[" + j + "]=" + object[j]);
					}
				}
			}
			else
			{
				log.debug("list is null!!");
			}
		} catch (Exception e) {
			// Any failure in the query or the pivot, including a row with fewer than seven
			// columns, returns the query-error message.
			log.error("分页查询数据库出错：" + e.getMessage(), e);
			return new ModelAndView("info").addObject("message", Tool
					.getI18nResource(request).srcStr("atmp.prompt.qryErr"));
		}
		
		//状态列表
		List<String> txTypeList = new ArrayList<String>();
		// These fixed agenttype|txtype keys are passed to the view as txtypeList and use the same
		// "|" format as the keys built above.
		txTypeList.add("1|1");
		txTypeList.add("1|2");
		txTypeList.add("1|3");
		txTypeList.add("1|4");
		txTypeList.add("1|5");
		txTypeList.add("2|1");
		txTypeList.add("2|2");
		
		ModelAndView mv = new ModelAndView("atmp/report/qryYWTJFXReport_qry");
		mv.addObject("resultList", resultList);
		mv.addObject("resultMap", resultMap);
		mv.addObject("txtypeList", txTypeList);
		// The raw orgno is returned, not the resolved userOrgNo, so an empty selection stays empty
		// when the form is shown again.
		mv.addObject("orgno", orgno);
		mv.addObject("startdate", startdate);
		mv.addObject("enddate", enddate);
		return mv;
	}
	
	/**
	 * @return the orgService
	 */
	public OrgService getOrgService() {
		return orgService;
	}

	/**
	 * @param orgService the orgService to set
	 */
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
	/**
	 * @return the reportService
	 */
	public ReportService getReportService() {
		return reportService;
	}

	/**
	 * @param reportService the reportService to set
	 */
	public void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}

	public AllOrgs getAllOrgs() {
		return allOrgs;
	}

	public void setAllOrgs(AllOrgs allOrgs) {
		this.allOrgs = allOrgs;
	}
}
