/*
 * Web handlers for communication settings that pass the request parameters to the injected
 * CommCfg4ShepherdService and render the map it returns. As with card info, a "page" entry in the
 * result selects the view shown with "message"; otherwise a fixed list or edit view gets the whole
 * map as model. Failures show fixed, unlocalized messages on the "info" view, and the submit
 * action adds the signed-in account to the parameters.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.CommCfg4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class CommCfgController extends MultiActionController {
	private static final Log log = LogFactory.getLog(CommCfgController.class);
	
	private CommCfg4ShepherdService commCfg4ShepherdService;

	public CommCfg4ShepherdService getCommCfg4ShepherdService() {
		return commCfg4ShepherdService;
	}

	public void setCommCfg4ShepherdService(
			CommCfg4ShepherdService commCfg4ShepherdService) {
		this.commCfg4ShepherdService = commCfg4ShepherdService;
	}

	public ModelAndView qryComm(HttpServletRequest request, HttpServletResponse response){
		try {
			// No session locale is added here; the service gets only the copied parameter map,
			// with a String[] for each name.
			Map<String, Object> qryCommHm = new HashMap<String, Object>(request.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>)getCommCfg4ShepherdService().qryComm(qryCommHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/comm/qryCommList", hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			// A fixed message is shown rather than text looked up through an i18n resource.
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}
	
	public ModelAndView modCommDisplay(HttpServletRequest request, HttpServletResponse response) {
		try {
			Map<String, Object> modCommDisplayHm = new HashMap<String, Object>(request.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getCommCfg4ShepherdService().modCommDisplay(modCommDisplayHm);
			
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/comm/modComm", hm);
			}
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："+e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}
	
	public ModelAndView modCommSubmit(HttpServletRequest request, HttpServletResponse response){
		try {
			Map<String, Object> modCommSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			// The session must hold "userSession", otherwise getAccount throws and the "操作失败" view
			// is shown.
			UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
			String updateOp = userSession.getAccount();
			// The signed-in account is recorded as the modifier, as the engine page does.
			modCommSubmitHm.put("updateOp", updateOp);
			HashMap<String, Object> hm = (HashMap<String, Object>) getCommCfg4ShepherdService().modCommSubmit(modCommSubmitHm);
			
			// The view name comes only from the service's "page" entry, with no default view for a
			// result without it.
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("操作失败："+e.getMessage());
			return new ModelAndView("info").addObject("message", "操作失败");
		}
	}

}
