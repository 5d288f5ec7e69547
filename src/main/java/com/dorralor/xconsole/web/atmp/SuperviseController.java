/*
 * Serves the supervise pages as Spring MultiActionController handlers. Each handler that calls the
 * injected Supervise4ShepherdService first copies the request parameters into a new map, adds the
 * session "locale" and sometimes other keys, then picks a view from the map the service returns. A
 * "page" key in that result means the service chose the view, which is shown with its "message".
 * Without it, a fixed view under atmp/supervise is rendered. Any exception ends on the "info"
 * view, and the handlers that push a log4j NDC tag pop it in finally so the current thread's log
 * lines carry that handler's name.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.Supervise4ShepherdService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.NDC;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 交易监控 控制器
 */
public class SuperviseController extends MultiActionController {
	/**
	 * Shared by every handler; error messages are logged here, while stack traces go to standard
	 * error through printStackTrace.
	 */
	private final static Log log = LogFactory
			.getLog(SuperviseController.class);

	/**
	 * Injected through the setter. Until it is set, the handlers that call the service fail inside
	 * their try blocks and show the "info" page with the fixed error text.
	 */
	private Supervise4ShepherdService supervise4ShepherdService;

	public Supervise4ShepherdService getSupervise4ShepherdService() {
		return supervise4ShepherdService;
	}

	public void setSupervise4ShepherdService(
			Supervise4ShepherdService supervise4ShepherdService) {
		this.supervise4ShepherdService = supervise4ShepherdService;
	}

	public ModelAndView qryMonitortxlog_qry(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			// Pushed inside the try, so the finally pop always matches this push, even when
			// building the view fails.
			NDC.push(" method=[qryMonitortxlog_qry] ");
			return new ModelAndView("atmp/supervise/qryMonitortxlog_qry");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		} finally {
			NDC.pop();
		}
	}

	/**
	 * Builds the filter page for the transaction log: the service supplies option lists, the
	 * organisation rows and the organisation name, and the controller reshapes them for the view
	 * and the session.
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView qryMonitortxlog_list(HttpServletRequest request,
			HttpServletResponse response) {
		NDC.push(" method=[qryMonitortxlog_list] ");
		try {
			// The servlet parameter map cannot be modified, so keys are added to a HashMap copy.
			// The copied values stay String[] as the container gives them.
			Map<String, Object> qryMonitortxlog_listHm = new HashMap<String, Object>(
					request.getParameterMap());
			UserSession userSession = (UserSession) request.getSession()
					.getAttribute("userSession");
			log.debug("enter qryMonitortxlog_list==");
			// Requires a "locale" session attribute; without it the NullPointerException leads to
			// the "info" page.
			String locale = request.getSession().getAttribute("locale")
					.toString();
			qryMonitortxlog_listHm.put("locale", locale);
			String orgNo = userSession.getOrgNo();
			String userOrgNo = userSession.getOrgNo();
			if (userOrgNo != null && userOrgNo.length() > 0) {
				orgNo = userOrgNo;
			}
			// Sent to the service and also echoed to the view as "orgno".
			qryMonitortxlog_listHm.put("orgNo", orgNo);

			HashMap<String, Object> hm = (HashMap<String, Object>) getSupervise4ShepherdService()
					.qryMonitortxlog_list(qryMonitortxlog_listHm);
			// A missing "page" key is the success path; otherwise the service has already chosen
			// an error or notice page.
			if (!hm.containsKey("page")) {
				List<Object[]> txTypeList = (List<Object[]>) hm
						.get("txTypeList");
				List<Object[]> txStatusList = (List<Object[]>) hm
						.get("txStatusList");
				// Each row is cast to Object[], and columns 0 to 5 are read as Strings. Shorter
				// rows or non-String values throw and end on the "info" page.
				List orgList = (List) hm.get("orgList");
				log.debug("org query result size: [" + orgList.size() + "]");
				// Maps column 0 to column 1 of each row and replaces the session "orgMap" on every
				// call.
				HashMap<String, String> authoritiedOrgMap = new HashMap<String, String>();
				// Column 0 of each row, then columns 2 to 5 up to the first null or empty one,
				// each joined by "|", with rows separated by "||". For example, rows
				// {"A","n","B","C",null,…} and {"D","m","",…} give "||A|B|C||D||".
				StringBuffer authoritiedOrgNoStrBf = new StringBuffer();
				authoritiedOrgNoStrBf.append("||");
				for (Object obj : orgList) {
					Object[] org = (Object[]) obj;
					authoritiedOrgMap.put((String) org[0], (String) org[1]);
					authoritiedOrgNoStrBf.append(org[0]);
					for (int i = 2; i < 6; i++) {
						String s = (String) org[i];
						if (s == null || s.equals(""))
							break;
						authoritiedOrgNoStrBf.append("|" + s);
					}
					authoritiedOrgNoStrBf.append("||");
				}
				request.getSession().setAttribute("orgMap", authoritiedOrgMap);

				String termid = "";
				String txserialno = "";
				String primaryaccount = "";
				String txtype = "0";
				String txstatus = "0";
				// String.valueOf turns a missing parameter into the text "null", which the checks
				// below treat like an empty value. A literal "null" typed by the user is cleared
				// the same way.
				termid = String.valueOf(request.getParameter("termid")).trim();
				txserialno = String.valueOf(request.getParameter("txserialno")).trim();
				primaryaccount = String.valueOf(request.getParameter("primaryaccount")).trim();
				txtype = String.valueOf(request.getParameter("txtype")).trim();
				txstatus = String.valueOf(request.getParameter("txstatus")).trim();
				if (termid.equals("null") || termid.equals(""))
					termid = "";
				if (txserialno.equals("null") || txserialno.equals(""))
					txserialno = "";
				if (primaryaccount.equals("null") || primaryaccount.equals(""))
					primaryaccount = "";
				// Type and status fall back to "0" rather than an empty string when missing or
				// blank.
				if (txtype.equals("null") || txtype.equals(""))
					txtype = "0";
				if (txstatus.equals("null") || txstatus.equals(""))
					txstatus = "0";
				log.debug("termid=[" + termid + "] txtype=[" + txtype + "]");

				// The service result must hold "orgname"; a missing key throws and leads to the
				// "info" page.
				String orgname = hm.get("orgname").toString().trim();
				// Echoes the cleaned filter values so the form redisplays what was entered,
				// together with the option lists and the joined organisation string.
				return new ModelAndView("atmp/supervise/qryMonitortxlog_list")
						.addObject("orgno", orgNo)
						.addObject("orgname", orgname)
						.addObject("termid", termid)
						.addObject("txserialno", txserialno)
						.addObject("primaryaccount", primaryaccount)
						.addObject("txtype", txtype)
						.addObject("txstatus", txstatus)
						.addObject("txtypeList", txTypeList)
						.addObject("txstatusList", txStatusList)
						.addObject("orgnoAll", authoritiedOrgNoStrBf.toString());
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		} finally {
			NDC.pop();
		}
	}

	/**
	 * Passes the parameters and locale to the service and, on success, uses the entire result map
	 * as the model of the node management view.
	 */
	public ModelAndView nodeManager(HttpServletRequest request,
			HttpServletResponse response) {
		NDC.push(" log=[nodeManager] ");
		try {
			Map<String, Object> nodeManagerHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			nodeManagerHm.put("locale", locale);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getSupervise4ShepherdService().nodeManager(nodeManagerHm);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/supervise/nodeManager", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		} finally {
			NDC.pop();
		}
	}

	/**
	 * Unlike its neighbours, this handler pushes no NDC tag. All "nodeId" values go to the service
	 * as the "params" array, which is null when none were sent. The view name always comes from
	 * the result's "page".
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView startNode(HttpServletRequest request, HttpServletResponse response) {
		log.info("启动节点开始");
		try {
			Map<String, Object> startNodeHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			startNodeHm.put("locale", locale);
			String[] params = request.getParameterValues("nodeId");
			startNodeHm.put("params", params);
			HashMap<String, Object> hm = (HashMap<String, Object>) getSupervise4ShepherdService().startNode(startNodeHm);
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}

	@SuppressWarnings("unchecked")
	public ModelAndView stopNode(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Reuses the nodeManager tag, so log lines from stopping nodes carry that name.
		NDC.push(" log=[nodeManager] ");
		try {
			Map<String, Object> stopNodeHm = new HashMap<String, Object>(request.getParameterMap());
			String locale = request.getSession().getAttribute("locale").toString();
			stopNodeHm.put("locale", locale);
			String[] params = request.getParameterValues("nodeId");
			stopNodeHm.put("params", params);
			HashMap<String, Object> hm = (HashMap<String, Object>) getSupervise4ShepherdService().stopNode(stopNodeHm);
			return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		} finally {
			NDC.pop();
		}
	}

	/**
	 * 系统信息查看
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView qrySystemInfo(HttpServletRequest request,
			HttpServletResponse response) {
		// Renders a fixed view with no service call; on error it shows the exception's own message
		// rather than the fixed text.
		try {
			return new ModelAndView("atmp/supervise/qrySysInfo");
		} catch (Exception e) {
			log.error("qrySystemInfo controller error: " + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

	/**
	 * Sends every "txCode" value as "params", and the view always comes from the result's "page".
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView updateTrades(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> updateTradesHm = new HashMap<String, Object>(
					request.getParameterMap());
			String locale = request.getSession().getAttribute("locale")
					.toString();
			updateTradesHm.put("locale", locale);
			String[] params = request.getParameterValues("txCode");
			updateTradesHm.put("params", params);
			HashMap<String, Object> hm = (HashMap<String, Object>) getSupervise4ShepherdService()
					.updateTrades(updateTradesHm);
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}

	public ModelAndView reloadPage(HttpServletRequest request, HttpServletResponse response) {
		// Returns the "info" view with an empty message.
		return new ModelAndView("info").addObject("message", "");
	}

	/**
	 * 外接读头监控信息查看
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView qryMonitorTXE(HttpServletRequest request, HttpServletResponse response) {
		// Renders a fixed view with no service call.
		try {
			return new ModelAndView("atmp/supervise/qryMonitorTXE");
		} catch (Exception e) {
			log.error("monitorTXE controller error: " + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}

}
