/*
 * Handles user-administration requests: querying, paged listing, adding, modifying and deleting
 * users, changing and resetting passwords, and showing the add, modify, detail and password forms.
 * Most handlers copy the request parameter map into a HashMap, add the session locale and selected
 * parameters, pass the map to the injected User4ShepherdService and turn the returned map into a
 * view. A "page" key in that result means the service picked the target view and its "message";
 * without it the handler uses its own success view. The "locale" and "userSession" session
 * attributes are read throughout, and mod may rewrite the session user and "_orgTreeMap". The
 * service must be injected through the setter before any handler runs.
 */
package com.dorralor.xconsole.web.system;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.shepherd.service.User4ShepherdService;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Spring's MultiActionController dispatches each request to one of the public handler methods
 * below, each of which takes the request and response and returns a ModelAndView.
 */
public class UserController extends MultiActionController {
    private final static Log log = LogFactory.getLog(UserController.class);
    /**
     * Injected service that does the real work for every handler except modPasswdPage; while it is
     * null, each service call throws a NullPointerException inside the try, so the handler shows
     * the info view.
     */
    private User4ShepherdService user4ShepherdService;

    public User4ShepherdService getUser4ShepherdService() {
        return user4ShepherdService;
    }

    public void setUser4ShepherdService(User4ShepherdService user4ShepherdService) {
        this.user4ShepherdService = user4ShepherdService;
    }

    public ModelAndView qry(HttpServletRequest request, HttpServletResponse response) {
        // The Resource is built before the try block, so a missing "locale" session attribute
        // makes toString throw outside the catch and the exception leaves the handler. The same
        // precondition holds for every handler that does this.
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> qryHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
            String locale = request.getSession().getAttribute("locale").toString();
            qryHm.put("locale", locale);
            // A missing "userSession" attribute makes this line throw a NullPointerException,
            // which the catch turns into the data-error page.
            String myOrgNo = userSession.getOrgNo();
            qryHm.put("myOrgNo", myOrgNo);
            // The operator's account and name come from the session, not the request, so the
            // service always sees who is running the query.
            String OpAccount = userSession.getAccount();
            qryHm.put("OpAccount", OpAccount);
            String OpName = userSession.getName();
            qryHm.put("OpName", OpName);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().qry(qryHm);
            // On success the whole service result map becomes the model of system/user_qry.
            if (!hm.containsKey("page")) {
                // 成功
                return new ModelAndView("system/user_qry", hm);
            } else {
                // The service-chosen view name must be a String; any other type throws a
                // ClassCastException, which is caught below.
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            // The stack trace goes to standard error and only the message goes to the log. The
            // user sees the localized atmp.prompt.dataErr text, never the cause.
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView qryUserListByPage(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> qryUserListByPageHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
            String locale = request.getSession().getAttribute("locale").toString();
            qryUserListByPageHm.put("locale", locale);
            String myOrgNo = userSession.getOrgNo();
            qryUserListByPageHm.put("myOrgNo", myOrgNo);

            // request中参数
            String orgNo = StringUtil.parseString(request.getParameter("orgNo_Query"));
            qryUserListByPageHm.put("orgNo", orgNo);
            String roleNo = StringUtil.parseString(request.getParameter("roleNo_Query"));
            qryUserListByPageHm.put("roleNo", roleNo);
            // curPage is stored unparsed and is null when the parameter is absent; checking its
            // range is left to the service.
            String curPage = request.getParameter("curPage");
            qryUserListByPageHm.put("curPage", curPage);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().qryUserListByPage(qryUserListByPageHm);

            // On success the result map feeds system/user_list, the paged list view.
            if (!hm.containsKey("page")) {
                // 成功
                return new ModelAndView("system/user_list", hm);
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView add(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> addHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            String locale = request.getSession().getAttribute("locale").toString();
            addHm.put("locale", locale);

            // 取参数并放到Map中传递到受理层
            String orgNo = StringUtil.parseString(request.getParameter("orgNo"));
            addHm.put("orgNo", orgNo);
            String no = StringUtil.parseString(request.getParameter("no"));
            addHm.put("no", no);
            String name = StringUtil.parseString(request.getParameter("name"));
            addHm.put("name", name);
            String telephone = StringUtil.parseString(request.getParameter("telephone"));
            addHm.put("telephone", telephone);
            String mobile = StringUtil.parseString(request.getParameter("mobile"));
            addHm.put("mobile", mobile);
            String email = StringUtil.parseString(request.getParameter("email"));
            addHm.put("email", email);
            // The primary role is required: a missing parameter (null) or a non-numeric one throws
            // NumberFormatException, and the catch shows the data-error page.
            int roleNo = Integer.parseInt(request.getParameter("roleNo"));
            addHm.put("roleNo", roleNo);
            String temp_roleNo1 = StringUtil.parseString(request.getParameter("roleNo1"));
            // The optional secondary role falls back to 0 when its normalized value is empty.
            // Otherwise the raw parameter is parsed, so "3" gives 3 and a non-numeric value
            // reaches the catch.
            int roleNo1 = Integer.parseInt(!temp_roleNo1.equals("") ? request.getParameter("roleNo1") : "0");
            addHm.put("roleNo1", roleNo1);
            // This prints the resolved value to standard output instead of the log.
            System.out.println("[Control Floor] roleNo1:" + roleNo1);
            String temp_roleNo2 = StringUtil.parseString(request.getParameter("roleNo2"));
            int roleNo2 = Integer.parseInt(!temp_roleNo2.equals("") ? request.getParameter("roleNo2") : "0");
            addHm.put("roleNo2", roleNo2);
            System.out.println("[Control Floor] roleNo2:" + roleNo2);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().add(addHm);

            // add always shows the service-selected page, so it relies on the service returning
            // both "page" and "message".
            return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView mod(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> modHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            String locale = request.getSession().getAttribute("locale").toString();
            modHm.put("locale", locale);

            // 取参数并放到Map中传递到受理层
            String orgNo = StringUtil.parseString(request.getParameter("orgNo"));
            modHm.put("orgNo", orgNo);
            String orgName = StringUtil.parseString(request.getParameter("orgName"));
            modHm.put("orgName", orgName);
            String no = StringUtil.parseString(request.getParameter("no"));
            modHm.put("no", no);
            String name = StringUtil.parseString(request.getParameter("name"));
            modHm.put("name", name);
            String telephone = StringUtil.parseString(request.getParameter("telephone"));
            modHm.put("telephone", telephone);
            String mobile = StringUtil.parseString(request.getParameter("mobile"));
            modHm.put("mobile", mobile);
            String email = StringUtil.parseString(request.getParameter("email"));
            modHm.put("email", email);
            // status and oldRoleNo below are required integers, and a missing or non-numeric value
            // ends at the data-error page.
            int status = Integer.parseInt(request.getParameter("status"));
            modHm.put("status", status);
            // The four role parameters are passed raw under tmp_-prefixed keys and may be null;
            // any parsing is left to the service.
            String tmp_roleNo = request.getParameter("roleNo");
            modHm.put("tmp_roleNo", tmp_roleNo);
            String tmp_roleNo0 = request.getParameter("roleNo0");
            modHm.put("tmp_roleNo0", tmp_roleNo0);
            String tmp_roleNo1 = request.getParameter("roleNo1");
            modHm.put("tmp_roleNo1", tmp_roleNo1);
            String tmp_roleNo2 = request.getParameter("roleNo2");
            modHm.put("tmp_roleNo2", tmp_roleNo2);
            String oldname = StringUtil.parseString(request.getParameter("oldname"));
            modHm.put("oldname", oldname);
            int oldRoleNo = Integer.parseInt(request.getParameter("oldRoleNo"));
            modHm.put("oldRoleNo", oldRoleNo);
            String oldorgNo = StringUtil.parseString(request.getParameter("oldorgNo"));
            modHm.put("oldorgNo", oldorgNo);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().mod(modHm);

            // This is the default success view. It is replaced below only when the logged-in user
            // changes their own organization.
            ModelAndView mv = new ModelAndView("pageinfo");
            UserSession aUserSession = (UserSession) request.getSession().getAttribute("userSession");

            if (!hm.containsKey("page")) {
                // name and oldname are overwritten with the values the service returns, so the
                // change checks below compare the service's view of the record, not the form
                // fields.
                name = Tool.parseString(hm.get("name"));
                oldname = Tool.parseString(hm.get("oldname"));
                // A role value from the result that cannot be parsed throws NumberFormatException.
                // That happens before any session field is touched, and the catch then shows the
                // data-error page.
                int roleNo = Integer.parseInt(Tool.parseString(hm.get("roleNo")));
                oldRoleNo = Integer.parseInt(Tool.parseString(hm.get("oldRoleNo")));
                String roleName = Tool.parseString(hm.get("roleName"));
                TreeMap<?, ?> orgNoTreeMap = (TreeMap<?, ?>) hm.get("orgNoTreeMap");
                // 如果修改的是当前登录用户，并且修改了姓名，就需要重新设置session中的userSession对象中的name属性，同时须通知页面更改显示姓名
                if (aUserSession.getAccount().equals(no)) {
                    if (!name.equals(oldname)) {
                        aUserSession.setName(name);
                        // The request attribute lets the rendered page know that the displayed
                        // name changed in this request.
                        request.setAttribute("usernamechanged", "true");
                    }
                    // 如果修改的是当前登录用户，并且修改了角色，就需要重新设置session中的userSession对象中的roleNo和roleName属性
                    if (roleNo != oldRoleNo) {
                        aUserSession.setRoleNo(roleNo);
                        aUserSession.setRoleName(roleName);
                    }
                    // 如果修改的是当前登录用户，并且修改了组织机构，就需要重新设置session中的userSession对象中的orgNo属性，同时须通知页面更改显示组织机构名称信息
                    if (!orgNo.equals(oldorgNo)) {
                        aUserSession.setOrgNo(orgNo);
                        aUserSession.setOrgName(orgName);
                        request.getSession().setAttribute("_orgTreeMap", orgNoTreeMap);
                        mv = new ModelAndView("pageinfo_pagedecrease");
                        mv.addObject("url", "user.do?action=qry");
                    }
                }
                // 成功
                log.info("修改成功，修改的人员编号是：" + no);
                // The message follows the new roleNo. For example, 100 gives src.ModCrewSuc, 200
                // gives src.ModMainSuc and any other value gives src.ModUserInfoSuc, whichever
                // view mv currently holds.
                if (roleNo == 100) {
                    return mv.addObject("message", resource.srcStr("src.ModCrewSuc"));
                } else if (roleNo == 200) {
                    return mv.addObject("message", resource.srcStr("src.ModMainSuc"));
                } else {
                    mv.addObject("message", resource.srcStr("src.ModUserInfoSuc"));
                    return mv;
                }
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView modPasswd(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> modPasswdHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            UserSession userSession = (UserSession) request.getSession().getAttribute("userSession");
            String locale = request.getSession().getAttribute("locale").toString();
            modPasswdHm.put("locale", locale);

            // 取参数并放到Map中传递到受理层
            String no = StringUtil.parseString(request.getParameter("no"));
            modPasswdHm.put("no", no);
            // The form's oldpasswd and newpasswd fields are renamed to passwd and newPasswd. The
            // original names stay in the copied map as arrays.
            String passwd = StringUtil.parseString(request.getParameter("oldpasswd"));
            modPasswdHm.put("passwd", passwd);
            String newPasswd = StringUtil.parseString(request.getParameter("newpasswd"));
            modPasswdHm.put("newPasswd", newPasswd);
            // roleNo is the operator's role from the session, not a request value, so the service
            // learns who is changing the password.
            int roleNo = userSession.getRoleNo();
            modPasswdHm.put("roleNo", roleNo);

            log.debug("人员编号=[" + no + "]");

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().modPasswd(modPasswdHm);

            // Like add, this always renders the service-selected page and message.
            return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView del(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> delHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            String locale = request.getSession().getAttribute("locale").toString();
            delHm.put("locale", locale);

            // 取参数并放到Map中传递到受理层
            String no = StringUtil.parseString(request.getParameter("no"));
            // The user to delete is identified only by the normalized "no" parameter.
            delHm.put("no", no);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().del(delHm);

            if (!hm.containsKey("page")) {
                // 成功
                if (Integer.valueOf(request.getParameter("roleNo")) == 100) {
                    // The return url keeps the role filter. For example, roleNo=200 yields
                    // src.delDevManagerSuc with url user.do?action=qry&roleNo_Query=200, while
                    // roles other than 100 and 200 return to the unfiltered query.
                    return new ModelAndView("pageinfo_pagedecrease", "message", resource.srcStr("src.delManagerSuc")).addObject("url", "user.do?action=qry&roleNo_Query=100");
                } else if (Integer.valueOf(request.getParameter("roleNo")) == 200) {
                    return new ModelAndView("pageinfo_pagedecrease", "message", resource.srcStr("src.delDevManagerSuc")).addObject("url", "user.do?action=qry&roleNo_Query=200");
                } else {
                    return new ModelAndView("pageinfo_pagedecrease", "message", resource.srcStr("src.delUserInfoSuc")).addObject("url", "user.do?action=qry");
                }
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView addPage(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> addPageHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层

            String locale = request.getSession().getAttribute("locale").toString();
            addPageHm.put("locale", locale);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().addPage(addPageHm);

            // On success the service result supplies the data the add form needs through
            // system/user_add.
            if (!hm.containsKey("page")) {
                // 成功
                return new ModelAndView("system/user_add", hm);
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView modPage(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> modPageHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层

            String locale = request.getSession().getAttribute("locale").toString();
            modPageHm.put("locale", locale);

            // The user number selects the record whose values fill system/user_mod.
            String no = StringUtil.parseString(request.getParameter("no"));
            modPageHm.put("no", no);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().modPage(modPageHm);

            if (!hm.containsKey("page")) {
                // 成功
                return new ModelAndView("system/user_mod", hm);
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    public ModelAndView detail(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> detailHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层

            String locale = request.getSession().getAttribute("locale").toString();
            detailHm.put("locale", locale);

            String no = StringUtil.parseString(request.getParameter("no"));
            detailHm.put("no", no);
            // Unlike the other handlers, detail passes roleNo as a normalized string rather than
            // an int.
            String roleNo = StringUtil.parseString(request.getParameter("roleNo"));
            detailHm.put("roleNo", roleNo);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().detail(detailHm);

            if (!hm.containsKey("page")) {
                // 成功
                return new ModelAndView("system/user_detail", hm);
            } else {
                return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }

    /**
     * This handler reads neither the session locale nor the service. It can render without a
     * "locale" attribute, and its error view shows the raw exception message instead of a
     * localized one.
     */
    public ModelAndView modPasswdPage(HttpServletRequest request, HttpServletResponse response) {
        try {
            return new ModelAndView("system/user_passwd_mod");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("进入修改密码页面异常：" + e.getMessage());
            return new ModelAndView("info", "message", e.getMessage());
        }
    }

    public ModelAndView resetPasswd(HttpServletRequest request, HttpServletResponse response) {
        Resource resource = GetResource.getOneResource(request.getSession().getServletContext(), request.getSession().getAttribute("locale").toString());
        try {
            // 将request参数放到Map中传递到受理层
            @SuppressWarnings("unchecked")
            Map<String, Object> resetPasswdHm = new HashMap<String, Object>(request.getParameterMap());

            // 将Session属性放到Map中传递到受理层
            String locale = request.getSession().getAttribute("locale").toString();
            resetPasswdHm.put("locale", locale);

            // 取参数并放到Map中传递到受理层
            String no = StringUtil.parseString(request.getParameter("no"));
            resetPasswdHm.put("no", no);
            // Integer.valueOf is unboxed into the int; a missing or non-numeric roleNo throws
            // NumberFormatException and ends at the data-error page.
            int roleNo = Integer.valueOf(request.getParameter("roleNo"));
            resetPasswdHm.put("roleNo", roleNo);

            @SuppressWarnings("unchecked")
            HashMap<String, Object> hm = (HashMap<String, Object>) getUser4ShepherdService().resetPasswd(resetPasswdHm);

            // The reset result always comes from the service-chosen page and message, with no
            // success view of its own.
            return new ModelAndView((String) hm.get("page")).addObject("message", hm.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取参数异常：" + e.getMessage());
            return new ModelAndView("info").addObject("message", resource.srcStr("atmp.prompt.dataErr"));
        }
    }
}
