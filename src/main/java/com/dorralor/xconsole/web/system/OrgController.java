/*
 * Serves the organization-structure pages: list, add, modify, detail and delete. Each handler
 * copies the request parameters into a map, adds what the service needs from the session (the
 * operator's organization number, or the locale under the key "local"), calls the organization
 * service and renders a fixed view or the page and message the service returns. After a successful
 * add or delete, and after a modification that changes the parent organization or the name, the
 * handler re-queries the organization tree for the operator's own organization and stores it in
 * the session attribute _orgTreeMap. Exceptions show the info view with the exception message,
 * which del looks up as a resource key.
 */
package com.dorralor.xconsole.web.system;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.Org4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class OrgController extends MultiActionController {
	//日志
	private static Log log = LogFactory.getLog(OrgController.class);
	/**
	 * Set through setOrg4ShepherdService before use; every handler except qry reaches it through
	 * the getter.
	 */
	private Org4ShepherdService  org4ShepherdService ;

	public Org4ShepherdService getOrg4ShepherdService() {
		return org4ShepherdService;
	}

	public void setOrg4ShepherdService(Org4ShepherdService org4ShepherdService) {
		this.org4ShepherdService = org4ShepherdService;
	}

	/**
	 * 进入页面
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView qry( HttpServletRequest request, HttpServletResponse response ){
		// Only renders the query page; no service call or session data is involved.
		return new ModelAndView("system/org_qry");
	}

	/**
	 * 查询组织结构列表
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView qryOrgList( HttpServletRequest request, HttpServletResponse response ){
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
		    //登陆用户的组织编号
			UserSession aUserSession = (UserSession)(request.getSession().getAttribute("userSession"));
			// A session without userSession throws here and the info view shows the exception
			// message; otherwise the operator's organization number travels as myOrgNo next to the
			// request parameters.
			String myOrgNo = aUserSession.getOrgNo();
			qryHm.put("myOrgNo", myOrgNo);
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().qryOrgList( qryHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/org_list", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		}catch(Exception e){
			e.printStackTrace();
			log.error("查询异常："+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	}

	/**
	 * 进入添加页面
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView addPage( HttpServletRequest request, HttpServletResponse response ){
		// addPage passes null to the service, so no request data reaches it; success is the
		// absence of a page key.
		try{
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().addPage( null );
			
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/org_add", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		}catch(Exception e){
			e.printStackTrace();
			log.error("进入添加页面异常："+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	}
	
	
	/**
	 * 添加组织结构
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView add( HttpServletRequest request, HttpServletResponse response ){
		// Unlike the query handlers, add, mod and del judge success by rtnCode equal to
		// Retcode.SUCESS and in both outcomes show the page the service returned; a result without
		// rtnCode throws on equals and lands in the catch.
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			//获取当前语言
			qryHm.put("local", request.getSession().getAttribute("locale").toString());
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().add( qryHm );
			//返回结果
			if ( hm.get("rtnCode").equals(Retcode.SUCESS) ){ 	//成功	
				// The tree is re-queried from the operator's own organization, not the one just
				// added, and replaces _orgTreeMap in the session before the result page is
				// returned.
				UserSession aUserSession = (UserSession)(request.getSession().getAttribute("userSession"));
				//登陆用户的组织结构编号
				String orgNoOld = aUserSession.getOrgNo();
				//查询组织结构树
				request.getSession().setAttribute("_orgTreeMap", getOrg4ShepherdService().qryOrgTree(orgNoOld));
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		}catch(Exception e){
			e.printStackTrace();
			log.error("添加异常："+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	}

	/**
	 * 进入修改页面
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView modPage( HttpServletRequest request, HttpServletResponse response ){
		// The request parameters go to the service unchanged; as in the query handlers, success is
		// the absence of a page key.
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().modPage( qryHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/org_mod", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		}catch(Exception e){
			e.printStackTrace();
			log.error("进入修改页面异常："+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	}
	
	/**
	 * 显示组织结构的详细信息
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView detail( HttpServletRequest request, HttpServletResponse response ){
		// Same flow as modPage, rendering system/org_detail when the service returns no page key.
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().detail( qryHm );
			//返回查询结果
			if ( !hm.containsKey("page") )		//成功
				return new ModelAndView("system/org_detail", hm);
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		}catch(Exception e){
			e.printStackTrace();
			log.error("显示详细信息页面异常："+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	}
	
	/**
	 * 修改组织结构
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView mod( HttpServletRequest request, HttpServletResponse response ){
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			//获取当前语言
			qryHm.put("local", request.getSession().getAttribute("locale").toString());
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().mod( qryHm );
			//返回结果
			if ( hm.get("rtnCode").equals(Retcode.SUCESS) ){ //成功
				// upper1 is read raw while the others go through StringUtil.parseString, and the
				// check below calls equals on the parsed old values; e.g. upper1Old "01" with
				// upper1 "02" re-queries the tree, while the same parent and the same name leave
				// _orgTreeMap as it was.
				String orgName	 = StringUtil.parseString(request.getParameter("orgName") );
				String upper1	 = request.getParameter("upper1");
				String upper1Old = StringUtil.parseString(request.getParameter("upper1Old") );
				String orgNameOld= StringUtil.parseString(request.getParameter("orgNameOld") );
				
				//如果修改了上级组织结构或名称，要重新查询组织结构树
				if ( !upper1Old.equals(upper1) || !orgNameOld.equals(orgName) ){
					// Rebuilt for the operator's organization, as in add, not for the organization
					// being modified.
					UserSession aUserSession = (UserSession)(request.getSession().getAttribute("userSession"));
					//登陆用户的组织结构编号
					String orgNoOld = aUserSession.getOrgNo();
					//查询组织结构树
					request.getSession().setAttribute("_orgTreeMap", getOrg4ShepherdService().qryOrgTree(orgNoOld));
				}
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
			else								//失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			
		}catch(Exception e){
			e.printStackTrace();
			log.error("修改异常:"+e.getMessage());
			return new ModelAndView( "info" , "message",e.getMessage() );
		}
	
	}
	
	/**
	 * 删除组织结构
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ModelAndView
	 */
	public ModelAndView del( HttpServletRequest request, HttpServletResponse response ){
		//国际化操作/Resource
		Resource resource = GetResource.getOneResource( request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString() );
		// The Resource above is built before the try, so del needs a locale in the session even to
		// report errors; the catch looks up e.getMessage() as a resource key.
		try{
			//前台传入参数
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			//获取当前语言
			qryHm.put("local", request.getSession().getAttribute("locale").toString());
			//业务处理
			@SuppressWarnings("unchecked")
			HashMap<String,Object> hm = (HashMap<String,Object>)getOrg4ShepherdService().del( qryHm );
			//返回结果
			if ( hm.get("rtnCode").equals(Retcode.SUCESS) ){//成功		
				UserSession aUserSession = (UserSession)(request.getSession().getAttribute("userSession"));
				//登陆用户的组织结构编号
				String orgNoOld = aUserSession.getOrgNo();
				//查询组织结构树
				request.getSession().setAttribute("_orgTreeMap", getOrg4ShepherdService().qryOrgTree(orgNoOld));
				// Only the success view gets the url org.do?action=qry, pointing back at the
				// organization query action.
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message")).addObject("url","org.do?action=qry");
			}
			else                                //失败
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			
		}catch(Exception e){
			e.printStackTrace();
			log.error("删除异常："+e.getMessage());
			return new ModelAndView( "info" , "message",resource.srcStr(e.getMessage() ));
		}
	
	}
	
}
