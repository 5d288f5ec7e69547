/*
 * Provides three handlers for engine configuration: a list query, a display of one entry for
 * editing, and the edit submit. Each copies the request parameters into a map and adds the session
 * user's organisation number under "orgNo"; the submit also adds the user's account as "updateOp".
 * It then calls the matching engine-configuration service method and builds the view from the map
 * that comes back. Any exception, such as a missing "userSession" attribute, is logged and ends on
 * the "info" view with a fixed failure message.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.EngCfg4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 引擎配置维护模块
 */

public class EngCfgController extends MultiActionController {
	private static final Log log = LogFactory.getLog(EngCfgController.class);

	/**
	 * Set through the setter before any handler is called; a null value makes every handler fail
	 * into the info page.
	 */
	private EngCfg4ShepherdService engCfg4ShepherdService;

	public EngCfg4ShepherdService getEngCfg4ShepherdService() {
		return engCfg4ShepherdService;
	}

	public void setEngCfg4ShepherdService(EngCfg4ShepherdService engCfg4ShepherdService) {
		this.engCfg4ShepherdService = engCfg4ShepherdService;
	}

	/*** 查询引擎参数列表
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryEng(HttpServletRequest request,
                               HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> qryEngHm = new HashMap<String, Object>(request.getParameterMap());
			//在session中取得当前用户后，将用户的orgNo传到下一层，供查询处理
			UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
			String orgNo = userSession.getOrgNo();
			qryEngHm.put("orgNo", orgNo);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getEngCfg4ShepherdService().qryEng(qryEngHm);
			// A reply without "page" is the success case, rendered with the whole reply as model
			// so every key the service set reaches the list view.
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/eng/qryEngList", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("操作失败：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "操作失败");
		}

	}

	/*** 引擎参数修改显示
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modEngDisplay(HttpServletRequest request,
                                      HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modEngDisplayHm = new HashMap<String, Object>(request.getParameterMap());
			//在session中取得当前用户后，将用户的orgNo传到下一层，供查询处理
			UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
			String orgNo = userSession.getOrgNo();
			modEngDisplayHm.put("orgNo", orgNo);

			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getEngCfg4ShepherdService().modEngDisplay(modEngDisplayHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/eng/modEng", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("操作失败：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "操作失败");
		}

	}

	/*** 引擎参数修改
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modEngSubmit(HttpServletRequest request,
                                     HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modEngSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			//在session中取得当前用户后，将用户的orgNo传到下一层，供查询处理
			UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
			String orgNo = userSession.getOrgNo();
			modEngSubmitHm.put("orgNo", orgNo);
			//获取修改人并传到下一层
			String updateOp = userSession.getAccount();
			modEngSubmitHm.put("updateOp", updateOp);

			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getEngCfg4ShepherdService().modEngSubmit(modEngSubmitHm);
			// Unlike the two handlers above there is no default view, so the service alone chooses
			// between its success and error pages for a submit.
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("操作失败：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "操作失败");
		}

	}
	
}
