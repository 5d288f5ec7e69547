/*
 * Handles the log-audit web requests: each handler copies the request parameters into a map, adds
 * the session locale and its own filters, passes the map to the log audit service and renders a
 * fixed view, unless the result map holds a "page" key, in which case that page is shown with the
 * returned message. The detail handler goes further: it decodes the logged call's XML arguments
 * with XStream, derives a display page name from the logged module number, and locates the
 * matching file under /pages to use as the view. Exceptions raised inside a handler's try block
 * end in the "info" view with a localized error message built from the session locale.
 */
package com.dorralor.xconsole.web.system;

import com.thoughtworks.xstream.XStream;
import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.util.FileUtil;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.shepherd.service.LogAudit4ShepherdService;
import com.dorralor.xconsole.vo.Audit;
import com.dorralor.xconsole.vo.LogAudit_local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 日志审计应用的控制器，特殊的一个管理类
 * @描述 日志审计应用
 */
public class LogAuditController extends MultiActionController {
    
	//日志
	private static Log log = LogFactory.getLog(LogAuditController.class);
	/**
	 * Set through setLogAudit4ShepherdService before any handler runs; every handler reaches it
	 * through the getter, and a null value throws inside the try and ends in the info view.
	 */
	private LogAudit4ShepherdService  	logAudit4ShepherdService ;

	public LogAudit4ShepherdService getLogAudit4ShepherdService() {
		return logAudit4ShepherdService;
	}

	public void setLogAudit4ShepherdService(
			LogAudit4ShepherdService logAudit4ShepherdService) {
		this.logAudit4ShepherdService = logAudit4ShepherdService;
	}

	/**
	 * 进入查询日志页面
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView qry( HttpServletRequest request, HttpServletResponse response){		
		//国际化操作/Resource
		Resource resource = GetResource.getOneResource( request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString() );		
		// The session must hold a "locale" attribute: the Resource line above reads it outside the
		// try, so a missing value throws out of the handler instead of reaching the info page.
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());			
			//获取当前语言
			String locale = request.getSession().getAttribute("locale").toString();		
			// Copied parameter values stay String[] arrays as the servlet API gives them; locale
			// and flag are put after the copy, so they replace any request parameters of the same
			// names with plain Strings.
			qryHm.put("locale", locale);
			//相应信息
			String flag = StringUtil.parseString(request.getParameter("flag"));
			qryHm.put("flag", flag);
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getLogAudit4ShepherdService().qry( qryHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
		    	return new ModelAndView("system/logAudit_qry", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));			
		}catch(Exception e){
			// The stack trace and the log entry keep the cause, while the user sees only the
			// localized text for key atmp.prompt.dataErr.
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			return new ModelAndView("info").addObject("message",resource.srcStr("atmp.prompt.dataErr"));
		}
	}

	/**
	 * 进入日志记录查询日志列表页面
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView qry_LogList( HttpServletRequest request, HttpServletResponse response){		
		//国际化操作/Resource
		Resource resource = GetResource.getOneResource( request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString() );		
		try{
			//前台传入参数
			Map<String, Object> qry_LogListHm = new HashMap<String, Object>(request.getParameterMap());			
			//获取当前语言
			String locale = request.getSession().getAttribute("locale").toString();		
			qry_LogListHm.put("locale", locale);
			//userSession操作员信息
			UserSession userSession = (UserSession)(request.getSession().getAttribute("userSession"));
			//前台数据
			String upper1		=	request.getParameter("upper1").trim();
			// Each filter parameter must be present: getParameter returns null for a missing one
			// and trim then throws, which sends the request to the info page.
			String userId		=	request.getParameter("userId").trim();
			String module		=	request.getParameter("module").trim();
			String operate		=	request.getParameter("operate").trim();
			String startDate	=	request.getParameter("startDate").trim();
			String endDate		=	request.getParameter("endDate").trim();
			//UserSession中数据
			String orgNo		=	userSession.getOrgNo();
			// orgNo and the account come from the session's UserSession; a session without one
			// makes these calls throw and the request ends in the info page.
			String userId1		=	userSession.getAccount();
			//分页信息
			String curPage=request.getParameter("curPage");
			
			// An empty organization filter after trimming falls back to the operator's own
			// organization, e.g. upper1 "  " with session orgNo "0101" becomes "0101".
			if(upper1 == null || upper1.equals(""))
				upper1 = orgNo;
			// curPage is not trimmed and may be absent; missing or empty means page 1, and any
			// other value goes to the service as given.
			if(curPage == null || curPage.equals(""))
				curPage = "1";

			// The trimmed values replace the raw String[] entries copied from the parameter map
			// under the same keys; orgNo and userId1 carry the operator's identity apart from the
			// user-chosen filters.
			qry_LogListHm.put("upper1", upper1);
			qry_LogListHm.put("userId", userId);
			qry_LogListHm.put("module", module);
			qry_LogListHm.put("operate", operate);
			qry_LogListHm.put("startDate", startDate);
			qry_LogListHm.put("endDate", endDate);
			qry_LogListHm.put("orgNo", orgNo);
			qry_LogListHm.put("userId1", userId1);
			qry_LogListHm.put("curPage", curPage);
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getLogAudit4ShepherdService().qry_LogList( qry_LogListHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/logAudit_list", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));			
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			return new ModelAndView("info").addObject("message",resource.srcStr("atmp.prompt.dataErr"));
		}
	}
	
	/**
	 * 导出日志列表excel
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView excel_LogList( HttpServletRequest request, HttpServletResponse response){		
		//国际化操作/Resource
		Resource resource = GetResource.getOneResource( request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString() );		
		try{
			//前台传入参数
			Map<String, Object> excel_LogListHm = new HashMap<String, Object>(request.getParameterMap());			
			//获取当前语言
			String locale = request.getSession().getAttribute("locale").toString();		
			excel_LogListHm.put("locale", locale);
			//userSession操作员信息
			UserSession userSession = (UserSession)(request.getSession().getAttribute("userSession"));
			//前台数据
			String upper1		=	request.getParameter("upper1").trim();
			String userId		=	request.getParameter("userId").trim();
			String module		=	request.getParameter("module").trim();
			String operate		=	request.getParameter("operate").trim();
			String startDate	=	request.getParameter("startDate").trim();
			String endDate		=	request.getParameter("endDate").trim();
			//UserSession中数据
			String orgNo		=	userSession.getOrgNo();
			String userId1		=	userSession.getAccount();
			// Same filters as qry_LogList but with no curPage; an empty organization filter falls
			// back to the operator's own organization there too.
			if(upper1 == null || upper1.equals(""))
				upper1 = orgNo;
			// No curPage key is added here, so any curPage sent with the request stays only as the
			// raw String[] copied from the parameter map.
			excel_LogListHm.put("upper1", upper1);
			excel_LogListHm.put("userId", userId);
			excel_LogListHm.put("module", module);
			excel_LogListHm.put("operate", operate);
			excel_LogListHm.put("startDate", startDate);
			excel_LogListHm.put("endDate", endDate);
			excel_LogListHm.put("orgNo", orgNo);
			excel_LogListHm.put("userId1", userId1);
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getLogAudit4ShepherdService().excel_LogList( excel_LogListHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/logAudit_list_excel", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));			
		}catch(Exception e){
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			return new ModelAndView("info").addObject("message",resource.srcStr("atmp.prompt.dataErr"));
		}
	}

	/**
	 * 查看记录的详细信息
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 * @throws Exception
	 */
	public ModelAndView qry_Detail( HttpServletRequest request, HttpServletResponse response)throws Exception{
		//国际化操作/Resource
		Resource resource = GetResource.getOneResource( request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString() );
		// This handler declares throws Exception, yet the inner and outer catches turn failures
		// into the info view; only the Resource lookup above the try can escape.
		try {
			//前台传入参数
			Map<String, Object> qry_DetailHm = new HashMap<String, Object>(request.getParameterMap());
			//获取当前语言
			String locale = request.getSession().getAttribute("locale").toString();			
			qry_DetailHm.put("locale", locale);
			//前台数据
			String userId = request.getParameter("userId");
			// userId and date go to the service untrimmed and possibly null, put after the copy so
			// they replace the String[] values under the same keys.
			qry_DetailHm.put("userId", userId);
			String date = request.getParameter("date");
			qry_DetailHm.put("date", date);
			//查询详细信息
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getLogAudit4ShepherdService().qry_Detail( qry_DetailHm );
			
			//返回查询结果
			if ( !hm.containsKey("page") ){		//成功
				//业务处理
				try{
					//查询数据,配置信息(菜单，按钮)
					LogAudit_local aLogAudit_local = (LogAudit_local)hm.get("aLogAudit_local");
					//配置信息：菜单,按钮
					List menus		= (List)hm.get("menus");					
					// On success the result must hold aLogAudit_local, menus and buttons; a
					// missing record makes getXml throw below and ends in the inner catch.
					List buttons 	= (List)hm.get("buttons");
					
					log.info("userId=["+userId+"] date=["+date+"]");
					//解析日志中XML格式的参数
					XStream xstream = new XStream();
					// Default security is set up first so that only the wildcard allowance below
					// widens the permitted types.
					XStream.setupDefaultSecurity(xstream);
					// "**" matches com.dorralor.xconsole and every subpackage; other non-default types
					// fail to deserialize and end in the inner catch.
					xstream.allowTypesByWildcard(new String[] { "com.dorralor.xconsole.**" });
					log.info("参数=["+aLogAudit_local.getXml()+"]");
					// The stored XML must decode to an Object[]; anything else fails the cast and
					// ends in the inner catch.
					Object []params = (Object[])xstream.fromXML(aLogAudit_local.getXml());					
					for( int i = 0; i < params.length; i++)
						log.info("params["+i+"]="+params[i]);
					//根据类确定要跳转的jsp页面
					//所操作的类
					log.info("类=["+aLogAudit_local.getModule().getNo()+"]");
					log.info("方法=["+aLogAudit_local.getOperate().getNo()+"]");
					//分拆类名
					String tmp[] = aLogAudit_local.getModule().getNo().toString().split("\\.");
					log.info("tmp.length=["+tmp.length+"]");			
					
					//日志显示页面
					String jspPage = "";
					//日志类型
					String jspTitle = "";
					
					// A module number without dots is used whole as the page name; otherwise the
					// last dot segment is cut before "ServiceImpl", so
					// com.x.service.impl.OrgServiceImpl gives Org, and a segment lacking
					// "ServiceImpl" makes indexOf return -1 and substring throw into the inner
					// catch.
					if (tmp.length == 1) {
						jspPage = aLogAudit_local.getModule().getNo();
					}else{
						//取类简单名中ServiceImpl之前的部分
						jspPage = tmp[tmp.length-1].substring(0,tmp[tmp.length-1].indexOf("ServiceImpl"));
						log.info("tmp[tmp.length-1].indexOf('ServiceImpl')=["+tmp[tmp.length-1].indexOf("ServiceImpl")+"]");
					}
					// For Audit, params[0] must be an Audit whose getParams holds a second XStream
					// Object[]; those inner arguments replace params, so objectvo and objectList
					// below come from them, and the title becomes the log record's note.
					if (jspPage.equals("Audit")) {//Audit类
						//转换成Audit类
						Audit audit = (Audit) params[0];
						//根据Audit类的参数属性,解析出params中的具体内容
						params = (Object[]) xstream.fromXML(audit.getParams());
						for (int i = 0; i < params.length; i++)
							log.info("params[" + i + "]=" + params[i]);
						jspTitle = aLogAudit_local.getNote();
						
						// The page is taken from the first inner parameter's toString: last dot
						// segment, then the part before "@". A default toString such as
						// com.dorralor.xconsole.vo.Org@1a2b gives Org.
						tmp = params[0].toString().split("\\.");
						tmp = tmp[tmp.length-1].toString().split("@");
						//读取转化后的Audit类的第一个参数的具体值
						jspPage = tmp[0];
						log.info("jspPage=["+jspPage+"]");
						// The suffix gives names such as Org_showlog, the base name searched for
						// under /pages.
						jspPage += "_showlog";
					}else{//非Audit类
						/*根据类简单名　jspPage=类简单名_showlog 
						 *例如:com.ft_di.xconsole.service.impl.AasaaServiceImpl
						 *	jspPage=Aasaa_showlog
						 */
						log.info("jspPage=["+jspPage+"]");
						// Example: OrgServiceImpl yields Org_showlog with the title built from the
						// module name and the operation name.
						jspPage += "_showlog";
						//根据类名+方法获取标题
						jspTitle = aLogAudit_local.getModule().getName()+"-"+aLogAudit_local.getOperate().getName();
						log.info("jspTitle=["+jspTitle+"]");
					}
					//注意路径和文件名的大小写问题,需要与文件树中一直
					//根据jspPage返回实际路径					
					String	root = this.getServletContext().getRealPath("/pages")+"/";
					log.info("root=["+root+"]");
					log.info("root122=["+FileUtil.getFilePath(root, jspPage+".*")+"]");
					// The path returned by FileUtil.getFilePath for the pattern jspPage + ".*"
					// must start with root; the root prefix is cut, backslashes become slashes and
					// the last four characters are dropped, so root /app/pages/ with
					// /app/pages/system/Org_showlog.jsp gives the view name system/Org_showlog.
					String jspPath 	= FileUtil.getFilePath(root, jspPage+".*").substring(root.length());
					jspPath = jspPath.replaceAll("\\\\","/");
					jspPath = jspPath.substring(0,jspPath.length()-4);
					
					log.info("jspPath=="+jspPath);
					
					// params must not be empty, or params[0] throws into the inner catch; flag 0,
					// the title, the log record, menus, buttons and the first argument as objectvo
					// all go to the page.
					ModelAndView mv = new ModelAndView(jspPath) 
							.addObject("flag", 0)
							.addObject("title", jspTitle)
							.addObject("logvo", aLogAudit_local)
							// 设置页面中的“操作链接”信息
				  			.addObject("menuList",menus)
				  			.addObject("buttonList",buttons)
							//加入参数
							.addObject("objectvo",params[0]);
					//加入后续参数
					mv = addParam(mv, params);
					//返回结果
					return mv;
				}catch(Exception e){
					e.printStackTrace();
					// Inner failures show the same info page as the outer catch.
					return new ModelAndView( "info" ).addObject("message",resource.srcStr("atmp.prompt.dataErr"));
				}
			}else{								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			return new ModelAndView( "info" ).addObject("message",resource.srcStr("atmp.prompt.dataErr"));
		}
	}
	
	//将第一个之后的参数放入objectList
	private ModelAndView addParam(ModelAndView mv, Object[] param) {
		// Collects params[1] onward in their original order; with one parameter, objectList is
		// still added as an empty list rather than left out.
		List<Object> objectList = new ArrayList<Object>();
		if (param.length > 1) {
			for (int i = 1; i < param.length; i++) {
				objectList.add(param[i]);
			}
		}
		return mv.addObject("objectList", objectList);
	}

}
