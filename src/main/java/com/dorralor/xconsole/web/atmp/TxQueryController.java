/*
 * Handles web requests that query and export business transaction logs for the current day and for
 * history. Each handler copies the request parameters into a new map and may add the session
 * user's account and organisation number, or the servlet context and session locale. It passes
 * that map to the injected service and picks a view from the map the service returns. If that map
 * has a "page" key, the handler renders that view with only the "message" entry. Otherwise it
 * renders the handler's fixed view with the whole map as model. The service must be set before any
 * handler runs.
 */
package com.dorralor.xconsole.web.atmp;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.shepherd.service.TxQuery4ShepherdService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * MultiActionController routes each request to one of the public methods taking (request,
 * response), chosen by the method name resolver configured outside this class.
 */
public class TxQueryController extends MultiActionController {

    private static final Log log = LogFactory.getLog(TxQueryController.class);

    /**
     * Does all querying and exporting. Every handler reaches it through the getter, so a missing
     * injection shows up as a NullPointerException on the first request.
     */
    private TxQuery4ShepherdService txQuery4ShepherdService;

    public TxQuery4ShepherdService getTxQuery4ShepherdService() {
        return txQuery4ShepherdService;
    }

    /**
     * Bean-style setter, so the service can be wired in as a property before the controller serves
     * requests.
     */
    public void setTxQuery4ShepherdService(
            TxQuery4ShepherdService txQuery4ShepherdService) {
        this.txQuery4ShepherdService = txQuery4ShepherdService;
    }

    public ModelAndView qryBiztxlogToday(HttpServletRequest request, HttpServletResponse response) {
        try {
            ModelAndView mav = null;
            // Copying into a fresh HashMap leaves the servlet's own parameter map untouched and
            // allows extra keys. Per the servlet API, the copied values are String arrays, unlike
            // the plain String values the other handlers add later.
            Map<String, Object> qryHmToday = new HashMap<String, Object>(request.getParameterMap());
            // The cast needs the service to return a HashMap. Any other Map type throws
            // ClassCastException, which the catch below turns into the error view.
            HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogToday(qryHmToday);
            // A "page" key means the service chose its own view, for example an error page. For
            // instance, {page:"info", message:"m", rows:...} renders "info" with model
            // {message:"m"}, and rows is dropped.
            if (!hm.containsKey("page")) {
                mav = new ModelAndView("atmp/txQuery/qryBiztxlogToday", hm);
            } else {
                mav = new ModelAndView((String) hm.get("page")).addObject(
                        "message", hm.get("message"));
            }
            return mav;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", "数据异常");
        }
    }

    /**
     * Same view selection as qryBiztxlogToday, but scoped to the logged-in user. It has no catch,
     * so any failure propagates to the framework.
     */
    public ModelAndView qryBiztxlogTodayList(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> qryHmTodayList = new HashMap<String, Object>(request.getParameterMap());
        // getSession() creates a session if none exists. A session without a "userSession"
        // attribute yields null here, and getAccount then throws NullPointerException.
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        String userOrgNo = userSession.getOrgNo();
        // These puts run after the copy, so they replace any request parameters named userId or
        // userOrgNo rather than being replaced by them.
        qryHmTodayList.put("userId",userId);
        qryHmTodayList.put("userOrgNo",userOrgNo);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogTodayList(qryHmTodayList);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/qryBiztxlogToday", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }

    /**
     * Paged variant that renders the list view "atmp/txQuery/biztxlogList";
     * qryBiztxlogHistoryListByPage renders the same view.
     */
    public ModelAndView qryBiztxlogTodayListByPage(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> qryHmTodayListByPage = new HashMap<String, Object>(request.getParameterMap());
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        String userOrgNo = userSession.getOrgNo();
        qryHmTodayListByPage.put("userId",userId);
        qryHmTodayListByPage.put("userOrgNo",userOrgNo);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogTodayListByPage(qryHmTodayListByPage);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/biztxlogList", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }

    /**
     * History counterpart of qryBiztxlogToday, with the same catch-all handling and its own
     * default view.
     */
    public ModelAndView qryBiztxlogHistory(HttpServletRequest request, HttpServletResponse response) {
        try {
            ModelAndView mav = null;
            Map<String, Object> qryHmHistory = new HashMap<String, Object>(request.getParameterMap());
            HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogHistory(qryHmHistory);
            if (!hm.containsKey("page")) {
                mav = new ModelAndView("atmp/txQuery/qryBiztxlogHistory", hm);
            } else {
                mav = new ModelAndView((String) hm.get("page")).addObject(
                        "message", hm.get("message"));
            }
            return mav;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", "数据异常");
        }
    }

    /**
     * History counterpart of qryBiztxlogTodayList. It adds the same two user keys and has no
     * exception handling.
     */
    public ModelAndView qryBiztxlogHistoryList(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> qryHmHistoryList = new HashMap<String, Object>(request.getParameterMap());
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        String userOrgNo = userSession.getOrgNo();
        qryHmHistoryList.put("userId",userId);
        qryHmHistoryList.put("userOrgNo",userOrgNo);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogHistoryList(qryHmHistoryList);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/qryBiztxlogHistory", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }


    /**
     * History paging. It differs from qryBiztxlogTodayListByPage only in the service method it
     * calls.
     */
    public ModelAndView qryBiztxlogHistoryListByPage(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> qryHmHistoryListPage = new HashMap<String, Object>(request.getParameterMap());
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        String userOrgNo = userSession.getOrgNo();
        qryHmHistoryListPage.put("userId",userId);
        qryHmHistoryListPage.put("userOrgNo",userOrgNo);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().qryBiztxlogHistoryListByPage(qryHmHistoryListPage);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/biztxlogList", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }

    /**
     * Adds only the user's account, not the organisation number, before asking the service, and by
     * default renders the "selectRowMonitor" view.
     */
    public ModelAndView selectLine(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> selectHmLine = new HashMap<String, Object>(request.getParameterMap());
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        selectHmLine.put("userId",userId);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().selectLine(selectHmLine);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/selectRowMonitor", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }

    /**
     * Export request. The service receives the servlet context and the session locale along with
     * the parameters and user account. Without "page", the default view is
     * "atmp/txQuery/downloadFile".
     */
    public ModelAndView exportBiztxlog(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> exportBiztxlogHm = new HashMap<String, Object>(request.getParameterMap());
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        // A session without a "locale" attribute makes toString throw NullPointerException before
        // the service is called.
        String locale = session.getAttribute("locale").toString();
        exportBiztxlogHm.put("context",context);
        exportBiztxlogHm.put("locale",locale);
        // This reads the same session as above, because getSession() returns the existing session
        // once it has been created.
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        exportBiztxlogHm.put("userId",userId);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().exportBiztxlog(exportBiztxlogHm);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/downloadFile", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }

    /**
     * Identical to exportBiztxlog except for the service method and the default view
     * "atmp/txQuery/downloadFileHistory".
     */
    public ModelAndView exportBiztxlogHistory(HttpServletRequest request, HttpServletResponse response) {
        ModelAndView mav = null;
        Map<String, Object> exportBiztxlogHm = new HashMap<String, Object>(request.getParameterMap());
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        // Requires the "locale" session attribute in the same way as exportBiztxlog.
        String locale = session.getAttribute("locale").toString();
        exportBiztxlogHm.put("context",context);
        exportBiztxlogHm.put("locale",locale);
        UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
        String userId = userSession.getAccount();
        exportBiztxlogHm.put("userId",userId);
        HashMap<String, Object> hm = (HashMap<String, Object>) getTxQuery4ShepherdService().exportBiztxlogHistory(exportBiztxlogHm);
        if (!hm.containsKey("page")) {
            mav = new ModelAndView("atmp/txQuery/downloadFileHistory", hm);
        } else {
            mav = new ModelAndView((String) hm.get("page")).addObject(
                    "message", hm.get("message"));
        }
        return mav;
    }
}
