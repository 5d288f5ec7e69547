/*
 * Handles one request by copying the request parameters into a map, adding the session locale and
 * the user's organisation number, and passing the map to the deal-business service. The reply map
 * decides the view. A reply without a "page" key is the normal case and renders the dealBiz view
 * with the whole reply as model. Otherwise the named page is shown with the reply's message. Any
 * exception ends on the "info" view.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.DealBiz4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Controller，展示执行业务
 */

public class DealBizController extends MultiActionController
{
	private static final Log log = LogFactory.getLog(DealBizController.class);

	/**
	 * Must be set through the setter before termSelect runs; while null, the call throws and the
	 * catch shows the info page.
	 */
	private DealBiz4ShepherdService dealBiz4ShepherdService;


	public DealBiz4ShepherdService getDealBiz4ShepherdService() {
		return dealBiz4ShepherdService;
	}

	public void setDealBiz4ShepherdService(DealBiz4ShepherdService dealBiz4ShepherdService) {
		this.dealBiz4ShepherdService = dealBiz4ShepherdService;
	}

	
	@SuppressWarnings("unchecked")
	public ModelAndView termSelect(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			// The copy keeps each parameter as the String array getParameterMap returns, while the
			// keys added below hold plain Strings.
			Map<String, Object> termSelectHm = new HashMap<String, Object>(request.getParameterMap());//把request的参数放进termSelectHm
			//在session中取得当前用户后，将用户的orgNo传到下一层，供查询处理
			UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
			String locale = request.getSession().getAttribute("locale").toString();
			termSelectHm.put("locale", locale);
			// The organisation key here is "myOrgNo", as in TerminaldefController, not "orgNo", and
			// it must match what termSelect reads. A missing session user or locale throws
			// NullPointerException and ends on the info page.
			String myOrgNo = userSession.getOrgNo();
			termSelectHm.put("myOrgNo", myOrgNo);
			//调用service
			HashMap<String, Object> hm = (HashMap<String, Object>) this.getDealBiz4ShepherdService().termSelect(termSelectHm);
			//若hm中包含页面，即异常信息页面，返回该页面，在其中展示信息。若不含，即正常情况，在具体页面展示信息。
			//String page, hm都在service中设置
			if(!hm.containsKey("page")){
				return new ModelAndView("atmp/dealBiz/dealBiz", hm);
			}else{
				return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			return new ModelAndView("info").addObject("message", "数据异常");
		}
	}
}
