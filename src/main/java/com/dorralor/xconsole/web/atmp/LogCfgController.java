/*
 * Provides six handlers for the log configuration: the current settings, a list, a detail view,
 * the edit form, an edit submit and a reset to the default. Every handler copies the request
 * parameters into a map, adds only the session locale, calls the same-named log-configuration
 * service method and renders a view from the reply. The four read handlers fall back to a fixed
 * view when the reply has no "page" key; submit and reset always take the view from the reply. Any
 * exception logs its message and shows "info" with a fixed data-error text.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.shepherd.service.LogCfg4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 日志配置Controller
 */

public class LogCfgController extends MultiActionController {
	private static final Log log = LogFactory.getLog(LogCfgController.class);

	/**
	 * Set through the setter before any handler runs; while null, every handler throws into the
	 * info page.
	 */
	private LogCfg4ShepherdService logCfg4ShepherdService;

	public LogCfg4ShepherdService getLogCfg4ShepherdService() {
		return logCfg4ShepherdService;
	}

	public void setLogCfg4ShepherdService(LogCfg4ShepherdService logCfg4ShepherdService) {
		this.logCfg4ShepherdService = logCfg4ShepherdService;
	}

	/*** 查询当前日志配置
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryLog(HttpServletRequest request,
                               HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> qryLogHm = new HashMap<String, Object>(request.getParameterMap());
			// Read before the service call, so a session without "locale" fails with
			// NullPointerException and never reaches the service.
			String locale = request.getSession().getAttribute("locale").toString();
			qryLogHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().qryLog(qryLogHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/log/qryLog", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			// The stack trace goes to standard error through printStackTrace, while the log gets
			// only the exception message.
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}

	/*** 
	 * 展示现有的日志信息列表
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryLogList(HttpServletRequest request,
                                   HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> qryLogListHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			qryLogListHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().qryLogList(qryLogListHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if (!hm.containsKey("page")) {
				// The reply map itself is the model, so every key the service puts in it is
				// visible to the logList view.
				return new ModelAndView("atmp/log/logList", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			// The error text is the same fixed string in every handler of this class, so the page
			// does not say which step failed.
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}

	/*** 
	 * 查询当前日志配置的详细信息
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryLogDisplay(HttpServletRequest request,
                                      HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> qryLogDisplayHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			qryLogDisplayHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().qryLogDisplay(qryLogDisplayHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/log/logDetail", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}

	/*** 
	 * 修改当前日志配置显示
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modLogDisplay(HttpServletRequest request,
                                      HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modLogDisplayHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			modLogDisplayHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().modLogDisplay(modLogDisplayHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/log/modLog", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}
	
	/*** 
	 * 修改当前日志配置提交
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView modLogSubmit(HttpServletRequest request,
                                     HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> modLogSubmitHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			modLogSubmitHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().modLogSubmit(modLogSubmitHm);
			//String page, hm都在service中设置
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}

	/*** 
	 * 恢复默认日志配置
	 *
	 * @param request
	 * @param response
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView resetLogCfg(HttpServletRequest request,
                                    HttpServletResponse response) {
		try {
			//通过hashMap这个中间集合去传递值，请求的参数为其中键值对
			Map<String, Object> resetLogCfgHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			resetLogCfgHm.put("locale", locale);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getLogCfg4ShepherdService().resetLogCfg(resetLogCfgHm);
			//String page, hm都在service中设置
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());//转到info页面，同时传message，展示内容
			return new ModelAndView("info").addObject("message", "数据异常");
		}

	}
	
}
