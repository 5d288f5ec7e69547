/*
 * Provides three handlers for global parameters: a paged list query, a display of one parameter
 * for editing, and the edit submit. Each copies the request parameters into a map, sets or
 * overwrites selected keys with single String values and the session locale, and calls the
 * matching global-parameter service method. It renders the page the service names, or a default
 * view for the two read handlers. No user session is read here, so the service gets no
 * organisation or account from this controller.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.shepherd.service.GlbCfgTbl4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 全局参数维护Controller
 */

public class GlbCfgTblController extends MultiActionController {
	private static final Log log = LogFactory.getLog(GlbCfgTblController.class);

	/**
	 * Set through the setter before any handler runs; while null, every handler throws and shows
	 * the info page.
	 */
	private GlbCfgTbl4ShepherdService glbCfgTbl4ShepherdService;

	public GlbCfgTbl4ShepherdService getGlbCfgTbl4ShepherdService() {
		return glbCfgTbl4ShepherdService;
	}

	public void setGlbCfgTbl4ShepherdService(GlbCfgTbl4ShepherdService glbCfgTbl4ShepherdService) {
		this.glbCfgTbl4ShepherdService = glbCfgTbl4ShepherdService;
	}

	/*** 查询全局参数，返回的页面由service中设置。
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryGlbParam(HttpServletRequest request,
                                    HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> qryGlbParamHm = new HashMap<String, Object>(request.getParameterMap());
			// Both name filters are forced to empty strings, replacing any paraName or showName
			// sent with the request, so the service always receives empty filters from this
			// handler.
			String paraName = "";
			qryGlbParamHm.put("paraName", paraName);
			String showName = "";
			qryGlbParamHm.put("showName", showName);
			// getParameter returns null when curPage is absent, and that null is stored under the
			// key as is.
			String curPage = request.getParameter("curPage");
			qryGlbParamHm.put("curPage" , curPage);
			// A session without "locale" makes toString throw NullPointerException, which ends on
			// the info page before the service is called.
			String locale = request.getSession().getAttribute("locale").toString();
			qryGlbParamHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getGlbCfgTbl4ShepherdService().qryGlbParam(qryGlbParamHm);
			if(!hm.containsKey("page")){
			return new ModelAndView("atmp/glbParam/qryGlbParamList", hm);
			}else{
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			// The error text comes from the "atmp.prompt.dataErr" resource key for the request
			// instead of a fixed string.
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}

	}

	/*** 全局参数修改显示
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modGlbParamDisplay(HttpServletRequest request,
                                           HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modGlbParamDisplayHm = new HashMap<String, Object>(request.getParameterMap());
			// Replaces the String array from the parameter map with its first value as a single
			// String, e.g. ["P1"] becomes "P1".
			String paraName = request.getParameter("paraName");
			modGlbParamDisplayHm.put("paraName", paraName);
			String locale = request.getSession().getAttribute("locale").toString();
			modGlbParamDisplayHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getGlbCfgTbl4ShepherdService().modGlbParamDisplay(modGlbParamDisplayHm);
			if(!hm.containsKey("page")){
			return new ModelAndView("atmp/glbParam/modGlbParam", hm);
			}else{
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}

	}

	
	/*** 全局参数修改提交
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modGlbParamSubmit(HttpServletRequest request,
                                          HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modGlbParamSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			// Each of these six fields must be present: a missing parameter makes trim() throw
			// NullPointerException and the submit ends on the info page. Trimming turns " abc "
			// into "abc" before the value replaces the String array under the same key.
			String paraName = request.getParameter("paraName").trim();
			modGlbParamSubmitHm.put("paraName", paraName);
			String showName = request.getParameter("showName").trim();
			modGlbParamSubmitHm.put("showName", showName);
			String paraValue = request.getParameter("paraValue").trim();
			modGlbParamSubmitHm.put("paraValue", paraValue);
			String defValue = request.getParameter("defValue").trim();
			modGlbParamSubmitHm.put("defValue", defValue);
			String catalog = request.getParameter("catalog").trim();
			// The choice "other" is sent to the service as a single space rather than the word
			// itself.
			if(catalog.equals("other")){
				catalog = " ";
			}
			modGlbParamSubmitHm.put("catalog", catalog);
			String descript = request.getParameter("descript").trim();
			modGlbParamSubmitHm.put("descript", descript);
			String locale = request.getSession().getAttribute("locale").toString();
			modGlbParamSubmitHm.put("locale", locale);
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getGlbCfgTbl4ShepherdService().modGlbParamSubmit(modGlbParamSubmitHm);
			// The view always comes from the service's reply here; a submit has no default page.
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}

	}
}
