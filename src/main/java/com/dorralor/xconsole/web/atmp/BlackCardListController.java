/*
 * Spring MultiActionController for the blacklisted-card screens. Two handlers only open the add
 * and query pages. The other four copy the request parameters into a map, add the session locale
 * and chosen fields, and pass the map to the injected BlackCardList4ShepherdService. For query,
 * paging and delete, a "page" key in the returned map names an error view shown with its
 * "message"; when the key is absent, the map itself is the model. Any exception is logged and
 * turns into the "info" view with a localized error text.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.BlackCardList4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 黑名单卡grid
 * 
 *
 */
public class BlackCardListController extends
		MultiActionController {
	private static final Log log = LogFactory
			.getLog(BlackCardListController.class);

	/**
	 * Set through the setter below; all four submit handlers call it, so it must be injected
	 * before any request arrives.
	 */
	private BlackCardList4ShepherdService blackCardList4ShepherdService;

	public BlackCardList4ShepherdService getBlackCardList4ShepherdService() {
		return blackCardList4ShepherdService;
	}

	public void setBlackCardList4ShepherdService(
			BlackCardList4ShepherdService blackCardList4ShepherdService) {
		this.blackCardList4ShepherdService = blackCardList4ShepherdService;
	}

	/**
	 * 黑名单卡输入(进入)
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView addBlackCard(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return new ModelAndView("atmp/blackCardList/addBlackCard");
	}

	/**
	 * 添加黑名单卡(功能按钮)
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView addBlackCardSubmit(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			// Starts from a copy of every request parameter; getParameterMap values are String
			// arrays, and the keys put below replace them with single Strings.
			Map<String, Object> addBlackCardSubmitHm = new HashMap<String, Object>(
					request.getParameterMap());

			// 获取页面的国际化
			String locale = request.getSession().getAttribute("locale")
					.toString();
			// If the session has no "locale" attribute, the toString above throws
			// NullPointerException, and the catch block answers with the system-error view.
			addBlackCardSubmitHm.put("locale", locale);

			String cardNumber = Tool.parseString(request.getParameter("cardNumber"));
			addBlackCardSubmitHm.put("cardNumber", cardNumber);

			// 取session中的登录用户信息
			UserSession userSession = (UserSession) request.getSession()
					.getAttribute("userSession");
			// A missing "userSession" session attribute makes this line throw, which also ends in
			// the catch block.
			String account = userSession.getAccount();
			addBlackCardSubmitHm.put("account", account);

			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getBlackCardList4ShepherdService()
					.addBlackCardSubmit(addBlackCardSubmitHm);
			// Unlike the query handlers, the view here always comes from the service's "page"
			// entry, with its "message" passed along.
			return new ModelAndView((String) hm.get("page")).addObject(
					"message", hm.get("message"));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("添加黑名单卡异常："
					+ e.getMessage());
			// Failures fall back to the shared "info" view showing the localized
			// atmp.prompt.systemErr text.
			return new ModelAndView("info").addObject(
					"message",
					Tool.getI18nResource(request).srcStr("atmp.prompt.systemErr"));
		}
	}

	/**
	 * 黑名单卡查询(进入)
	 * 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ModelAndView qryBlackCardSubmit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return new ModelAndView("atmp/blackCardList/qryBlackCardList");
	}

	/**
	 * 黑名单卡grid查询
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView qryBlackCardList(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> qryBlackCardListHm = new HashMap<String, Object>(
					request.getParameterMap());

			// 获取页面的国际化
			String locale = request.getSession().getAttribute("locale")
					.toString();
			qryBlackCardListHm.put("locale", locale);

			// curPage and cardNumber are read with Tool.getRequestParam and stored as single
			// strings over the raw parameter arrays.
			String curPage = Tool.getRequestParam(request, "curPage");
			qryBlackCardListHm.put("curPage", curPage);

			// 获取输入的卡号
			String cardNumber = Tool.getRequestParam(request, "cardNumber");
			qryBlackCardListHm.put("cardNumber", cardNumber);
			
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getBlackCardList4ShepherdService()
					.qryBlackCardList(qryBlackCardListHm);
			// When there is no "page" key, the whole result map becomes the model of the list
			// view; otherwise "page" names the view, which is shown with "message".
			if (!hm.containsKey("page")) {
				return new ModelAndView(
						"atmp/blackCardList/blackCardList", hm); // 获取页面成功
			} else {

				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message")); // 访问记录异常，记录提示信息
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："
					+ e.getMessage());
			// Read or service errors show the localized atmp.prompt.dataErr text in the "info"
			// view.
			return new ModelAndView("info").addObject(
					"message",
					Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}

	/**
	 * 黑名单卡grid分页
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView qryBlackCardListByPage(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> qryBlackCardListByPageHm = new HashMap<String, Object>(
					request.getParameterMap());

			// 获取页面的国际化
			String locale = request.getSession().getAttribute("locale")
					.toString();
			qryBlackCardListByPageHm.put("locale", locale);

			String curPage = Tool.getRequestParam(request, "curPage");
			qryBlackCardListByPageHm.put("curPage", curPage);
			// totalRow is sent along with curPage; otherwise this map matches the one built by
			// qryBlackCardList.
			String totalRow = Tool.getRequestParam(request, "totalRow");
			qryBlackCardListByPageHm.put("totalRow", totalRow);
			
			// 获取输入的卡号
			String cardNumber = Tool.getRequestParam(request,"cardNumber");
			qryBlackCardListByPageHm.put("cardNumber", cardNumber);
			
			
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getBlackCardList4ShepherdService()
					.qryBlackCardListByPage(qryBlackCardListByPageHm);
			// Uses the same success and error rule as qryBlackCardList and renders the same list
			// view.
			if (!hm.containsKey("page")) {
				return new ModelAndView(
						"atmp/blackCardList/blackCardList", hm); // 获取页面成功
			} else {

				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message")); // 访问记录异常，记录提示信息
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："
					+ e.getMessage());
			return new ModelAndView("info").addObject(
					"message",
					Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}

	/**
	 * 删除黑名单卡信息
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView delBlackCardSubmit(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			Map<String, Object> delBlackCardSubmitHm = new HashMap<String, Object>(
					request.getParameterMap());

			// 获取页面的国际化
			String locale = request.getSession().getAttribute("locale")
					.toString();
			delBlackCardSubmitHm.put("locale", locale);

			// The delete key is "cardNo", not the "cardNumber" that the add and query handlers
			// use.
			String cardNo = Tool.getRequestParam(request, "cardNo");
			delBlackCardSubmitHm.put("cardNo", cardNo);

			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getBlackCardList4ShepherdService()
					.delBlackCardSubmit(delBlackCardSubmitHm);
			// On success this opens the add-card-info page with the result map as its model, not
			// the blacklist list view.
			if (!hm.containsKey("page")) {
				return new ModelAndView(
						"atmp/cardInfo/addCardInfo", hm); // 获取页面成功
			} else {

				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message")); // 访问记录异常，记录提示信息
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常："
					+ e.getMessage());
			return new ModelAndView("info").addObject(
					"message",
					Tool.getI18nResource(request).srcStr("atmp.prompt.dataErr"));
		}
	}

}
