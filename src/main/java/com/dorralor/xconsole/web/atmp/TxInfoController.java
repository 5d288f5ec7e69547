/*
 * Shows the average transaction time page. The single handler asks Monitor4ShepherdService for the
 * data with a null argument, so no request input is used. It renders atmp/supervise/txinfo with
 * the result map as model, unless the result holds a "page" key, in which case that page is shown
 * with its "message". Failures are logged and shown on the "info" view with the exception message.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.shepherd.service.Monitor4ShepherdService;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 平均交易时间controller
 */
public class TxInfoController extends MultiActionController {
	private static Log log = LogFactory.getLog(TxInfoController.class);

	private Monitor4ShepherdService monitor4ShepherdService;

	public Monitor4ShepherdService getMonitor4ShepherdService() {
		return monitor4ShepherdService;
	}

	public void setMonitor4ShepherdService(
			Monitor4ShepherdService monitor4ShepherdService) {
		this.monitor4ShepherdService = monitor4ShepherdService;
	}

	public ModelAndView qryTxInfo(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) getMonitor4ShepherdService()
					.qryAveTxInfo(null);
			if (!hm.containsKey("page")) {
				return new ModelAndView("atmp/supervise/txinfo", hm);
			} else {
				return new ModelAndView((String) hm.get("page")).addObject(
						"message", hm.get("message"));
			}
		} catch (Exception e) {
			// No stack trace is printed here; only the message is logged and shown.
			log.error("qryTxInfo controller error: " + e.getMessage());
			return new ModelAndView("info").addObject("message", e.getMessage());
		}
	}
}
