/*
 * Serves the terminal definition pages through the injected Terminaldef4ShepherdService. Each
 * handler copies the request parameters into a map, calls the matching service method and renders
 * a view from the returned map. Handlers that show a form or list use a fixed atmp/term view with
 * the whole result as model, unless the result has a "page" key. Submit handlers always render the
 * result's "page" with its "message". On exception, each handler falls back to the "info" view,
 * showing either the exception message or fixed text depending on the handler.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.Terminaldef4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class TerminaldefController extends MultiActionController {

	/**
	 * Used only for error logging in the catch blocks below.
	 */
	private static Log log = LogFactory.getLog(TerminaldefController.class);

	/**
	 * Set through its setter; every handler here calls it.
	 */
	private Terminaldef4ShepherdService terminaldefShepherdService;

	public Terminaldef4ShepherdService getTerminaldefShepherdService() {
		return terminaldefShepherdService;
	}

	public void setTerminaldefShepherdService(
			Terminaldef4ShepherdService terminaldefShepherdService) {
		this.terminaldefShepherdService = terminaldefShepherdService;
	}

	/**
	 * The only handler here that reads the session; it adds the session user's organisation number
	 * to the query as "myOrgNo".
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryTerm(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			UserSession userSession = (UserSession) request.getSession()
					.getAttribute("userSession");
			// Requires "userSession" in the session. Without it the query fails to the info page
			// with the fixed "数据异常" text.
			String myOrgNo = userSession.getOrgNo();
			qryHm.put("myOrgNo", myOrgNo);
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.qryTerm(qryHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/term/terminaldef_list", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}

	/**
	 * 添加终端信息
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView addTerm(HttpServletRequest request,
			HttpServletResponse response) {
		// Passes null rather than request data, so the add form's model comes entirely from the
		// service.
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.addTerm(null);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/term/terminaldef_add",
						hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

	/**
	 * Forwards the submitted form fields unchanged; the result must name the view in "page".
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView addTermSubmit(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.addTermSubmit(qryHm);
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

	/**
	 * 修改终端信息
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modTerm(HttpServletRequest request,
			HttpServletResponse response) {
		// Loads the record selected by the request parameters into the modify form, or shows the
		// service-chosen page.
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.modTerm(qryHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/term/terminaldef_mod",
						hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

	/**
	 * 修改数据提交
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modTermSubmit(HttpServletRequest request,
			HttpServletResponse response) {
		// Like addTermSubmit, the view always comes from the result's "page".
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.modTermSubmit(qryHm);
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

	/**
	 * 删除终端数据
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView delTerm(HttpServletRequest request,
			HttpServletResponse response) {
		// Any exception, whatever its cause, shows the fixed text "该设备已不存在！" rather than the
		// exception message.
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.delTerm(qryHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/term/terminaldef_del",
						hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "该设备已不存在！");
		}
	}

	/**
	 * 删除数据提交
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView delTermSubmit(HttpServletRequest request,
			HttpServletResponse response) {
		// Shares the fixed not-found text with delTerm on every failure.
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.delTermSubmit(qryHm);
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "该设备已不存在！");
		}
	}

	/**
	 * Renders the detail view with the service result as its model.
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryTermDetail(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request
					.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService()
					.qryTermDetail(qryHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView(
						"atmp/term/terminaldef_detail", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}

	}
	
	/**
	 * 计算并保存交易密钥
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView saveTMKForOneTerm(HttpServletRequest request,
			HttpServletResponse response) {
		// On success, the result map is the model of the components view. Any exception is logged
		// and shown as the same fixed channel-failure text; the exception's own message reaches
		// only the stack trace on standard error.
		try {
			Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());
			HashMap<String, Object> hm = (HashMap<String, Object>) getTerminaldefShepherdService().saveTMKForOneTerm(qryHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/term/terminaldef_tmk_components", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("申请密钥发生系统异常：渠道连接失败" );
			return new ModelAndView("info").addObject("message", "申请密钥发生系统异常：渠道连接失败！");
		}
	}
	
	
}
