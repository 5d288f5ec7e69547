/*
 * Handles login, logout, session refresh, password change and language switching as a Spring
 * multi-action controller. login checks the online count against a configured limit and
 * authenticates through the login service. It then gathers menus for the user's role, stores a
 * UserSession in the HTTP session and registers it with SessionController. For role numbers of
 * 90000 and above, the menus are the union over the roles listed in that role's note. The private
 * init method then fills session attributes with org maps, all button URLs and the URLs the role
 * set may use. Messages come from a Resource chosen by the session's "locale" attribute.
 */
package com.dorralor.xconsole.web.login;

import com.dorralor.xconsole.common.GetResource;
import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.common.util.StringUtil;
import com.dorralor.xconsole.service.login.LoginService;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.service.system.SysRoleService;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.vo.Button;
import com.dorralor.xconsole.vo.LogAudit;
import com.dorralor.xconsole.vo.Menu;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.Role;
import com.dorralor.xconsole.vo.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 功能说明:	登录部分的Controller
 */ 
public class LoginController extends MultiActionController {
	private LogAudit logAudit;
	/**
	 * Service collaborators are injected through the setters below; they start null, so each
	 * handler needs them set before it runs.
	 */
	private LoginService loginService = null;
	private UserService userService = null ;
	private OrgService orgService = null ;
	private SysRoleService sysRoleService = null ;
	public LogAudit getLogAudit() {
		return logAudit;
	}

	public void setLogAudit(LogAudit logAudit) {
		this.logAudit = logAudit;
	}
	private static Log log = LogFactory.getLog(LoginController.class);
	/**
	 * 登陆
	 */
	public ModelAndView login(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Failure paths return this "login" view with a "message" object; success paths build
		// their own view instead.
		ModelAndView mv = new ModelAndView("login");
		
		//将默认语言设成中文
		 if(request.getSession().getAttribute("locale")==null)
			 request.getSession().setAttribute("locale", Locale.CHINA);
		

		// 加载资源文件
		Resource resource = GetResource.getOneResource(request.getSession()
				.getServletContext(), request.getSession().getAttribute("locale").toString());

		
		// Everything sits in one try, so any exception lands in the catch and shows the
		// database-error message. This includes a missing UserOnLineNum attribute, whose toString
		// throws, and any unparsable number.
		try {
			//判断当前在线人数是否达到最大用户数
			String userOnLineNumText = getServletContext().getAttribute(
					"UserOnLineNum").toString();
			log.info("UserOnLineNum==" + userOnLineNumText);
			if (userOnLineNumText != null) {
				int userOnLineNum = Integer.parseInt(userOnLineNumText);
				// 从Servlet中得到当前的最大连接数
				String maxUserOnLineNumText = getServletContext().getInitParameter("MaxUserOnLineNum");
				// An unset or empty MaxUserOnLineNum init parameter gives a limit of 100.
				if(maxUserOnLineNumText==null||maxUserOnLineNumText.equals("")){
					maxUserOnLineNumText = "100";
				}
				int maxUserOnLineNum = Integer.parseInt(maxUserOnLineNumText );
				log.info("max=[" + maxUserOnLineNum + "] now=["
						+ userOnLineNum + "]");
				// Example: with 100 sessions counted by SessionController.countOnLine and a limit
				// of 100, 100 >= 100 is true, so the login is refused with the busy message. The
				// requesting session is not yet counted at this point.
				if (userOnLineNum >= maxUserOnLineNum) {// 当前用户数超过最大用户数
					return mv.addObject("message", resource.srcStr("src.SysBusy"));
				}
			}


			// 取得用户输入
			String no = request.getParameter("account");
			String passwd = request.getParameter("password");


			// 调用登录服务类（判断用户名、密码、用户是否已登录）
			User aUser = getLoginService().checkLogin(no, passwd);
			// The service reports its outcome through getRetCode and getRetMsg, so they must be
			// read after checkLogin. A non-zero code means failure, and the message is used as a
			// resource key.
			log.debug("返回码=[" + getLoginService().getRetCode()
						+ "] 返回信息=[" + getLoginService().getRetMsg() + "]");			

			// 判断返回码
			if (getLoginService().getRetCode() != 0) 
			{										  			
				return mv.addObject("message", resource.srcStr(getLoginService().getRetMsg()));
			}

			// 多角色菜单
			List menuList = new ArrayList();
			// btnMap goes into the UserSession empty; button permissions are kept in the session
			// sets built by init.
			HashMap btnMap = new HashMap();

			StringBuffer filter = new StringBuffer("");
			// Role numbers of 90000 and above are composite: the role's note lists member roles
			// separated by "|". For example, "3|7" gives the filter " roleno in (3,7)" and the
			// menus of roles 3 and 7.
			if(aUser.getRole().getNo()>=90000){
			   String noteTmp = getSysRoleService().getRoleById(aUser.getRole().getNo()).getNote();
			   String notes[] = noteTmp.split("\\|");
			   filter = filter.append(" roleno in (")
			   				  .append(noteTmp.replaceAll("\\|",","))
			   				  .append(")");
			   for(String note:notes){
				   menuList.addAll(getLoginService().qryMenuByRole(Integer.parseInt(note)));  
			   }
			   //去重
			   for(int i=0;i<menuList.size()-1;++i){
				   // Pairwise de-duplication by menu number keeps the first occurrence, and j--
				   // re-checks the index that shifted left after a removal. For [A,B,A], the
				   // second A is removed, leaving [A,B].
				   for(int j=i+1;j<menuList.size();++j){
					    if(((Menu)(menuList.get(i))).getNo().equals(((Menu)(menuList.get(j))).getNo()))
							 menuList.remove(j--); 
				   }
			   }
			}
			else{
				// A single role's menus come straight from the service and are not de-duplicated.
				menuList=getLoginService().qryMenuByRole(aUser.getRole().getNo());
				filter = filter.append(" roleno" + " in (")
				   			   .append(aUser.getRole().getNo())
				   			   .append(")");
			}
			System.out.println(filter.toString());
			StringBuilder buttonSql = new StringBuilder("SELECT NO,CASE WHEN HASBUTTON IS NULL THEN 'NONE' ELSE '' END AS DOHAVE FROM SYS_BUTTON B ")
	 				.append("LEFT JOIN (SELECT DISTINCT(T.BUTTONNO) AS HASBUTTON FROM ")
	 				.append("SYS_CONF_ROLE_BUTTON T WHERE").append(filter)
	 				.append(") T1").append(" ON T1.HASBUTTON=B.NO");
						
					
			
	 			System.out.println("轉化List-----------------");
	 			Iterator it = menuList.iterator();
	 			
	 			//添加多语支持
				if (!request.getSession().getAttribute("locale").toString().equals("zh_CN")) {
	 			// For any locale other than zh_CN, each menu name is replaced by the resource text
	 			// keyed by the menu number, changing the Menu objects in place.
	 			while(it.hasNext())
	 			{
	 					Menu menu=(Menu)it.next();
	 					menu.setName(resource.srcStr(menu.getNo()));

	 			}
				}

			// 判断是否有菜单权限
			if (menuList.size() == 0)
				return mv.addObject("message", resource.srcStr("src.userNotLogin"));
			// 以下几行缓存当前用户信息到session，后续程序的权限判断有可能用到
			UserSession aUserSession = new UserSession();
			aUserSession.setAccount(aUser.getNo());
			aUserSession.setName(aUser.getName());
			// Null login IP and time become empty strings. These are the values from before this
			// login, since the user record is updated further down.
			aUserSession.setLoginIp(aUser.getLoginIp()==null?"":aUser.getLoginIp());
			aUserSession.setLoginTime(aUser.getLoginTime()==null?"":aUser.getLoginTime());
			aUserSession.setOrgNo(aUser.getOrg().getNo());
			aUserSession.setOrgName(aUser.getOrg().getName());

			Org aOrg = getLoginService().getOrgByNo(aUser.getOrg().getNo());
			// Only the grade of this org is logged; a null grade throws and ends in the catch.
			log.debug("机构级别=[" + aOrg.getOrgGrade().getNo() + "]");

			aUserSession.setRoleNo(aUser.getRole().getNo());
			aUserSession.setRoleName(aUser.getRole().getName());
			aUserSession.setMenuList(menuList);
			aUserSession.setBtnMap(btnMap);
			aUserSession.setOnline_flag(aUser.getOnline_flag());
			// 登录成功后更换session id，登录前得到的id不能用于登录后的会话
			request.changeSessionId();
			// The UserSession must be stored before addSession, which reads the account from
			// "userSession" to key its map.
			request.getSession().setAttribute("userSession", aUserSession);
			// Registering may invalidate an earlier session of the same account, and it updates
			// the online count.
			SessionController.addSession(request, response);


			// 设置其他全局变量
			Integer[] roleNo = new Integer[3];
			
			
			// roleNo holds the member roles of a composite role. A plain role sets only index 0,
			// and init treats a null index 1 as the single-role case.
			if(aUser.getRole().getNo() >= 90000){
				String notes[] = getSysRoleService().getRoleById(aUser.getRole().getNo()).getNote().split("\\|");
				for (int i = 0; i < notes.length; i++){
					roleNo[i] = Integer.parseInt(notes[i]);
				}
			}
			else{
				roleNo[0] = aUser.getRole().getNo();
			}
			init(request,
					aUser.getOrg().getNo(),
					roleNo,
					aUser.getOrg().getOrgGrade().getNo());
			// 记录用户登录日志信息

			aUser.setLoginTime(Tool.getSysTimeYMDHMS());

			// The new login time and the request's remote address are written back to the user
			// record.
			String loginIp = request.getRemoteAddr();

			aUser.setLoginIp(loginIp);
			getUserService().modUser(aUser);
			Thread.sleep(1000);
			
			getLoginService().loginLog();
			// Online flag "2" sends the user to the first-login page with flag 1; modPasswd writes
			// flag "0" with the new password.
			if(aUser.getOnline_flag().equals("2")){
				if(request.getSession().getAttribute("userSession")==null){
					log.debug("*****************************request.getSession().getAttribute(userSession)==null");
				}
				return new ModelAndView("login_first").addObject("flag","1");                                                           		
				}
			// A result of -1 leads to the success page with the password warning day count. Any
			// other result leads to the first-login page with flag 0.
			if(getLoginService().checkLoginUpdateDate(no)==-1)
				return new ModelAndView("login_success").addObject("passtxDate", getLoginService().passwdFlarmDay(no));
			else
				return new ModelAndView("login_first").addObject("flag","0");                                                           		

			
		} catch (Exception e) {		

			// The exception is printed and logged, and the login view shows the database-abnormal
			// message.
			e.printStackTrace();

			log.error(e);
			return mv.addObject("message", resource
					.srcStr("src.DatabaseAbnormal"));
		}
	}

	/**
	 * 登出
	 */
	public ModelAndView logout(HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// 记录用户登出日志信息
		getLoginService().logoutLog();
		
		// delSession reads the account from "userSession", so it must run before that attribute is
		// removed. invalidate then ends the session.
		SessionController.delSession(request, response);
		request.getSession().removeAttribute("userSession");
		request.getSession().removeAttribute("resource");
		request.getSession().removeAttribute("locale");
		request.getSession().invalidate();
		return new ModelAndView("logout");
	}

	public LoginService getLoginService() {
		return loginService;
	}

	public void setLoginService(LoginService loginService) {
		this.loginService = loginService;
	}

	public UserService getUserService() {
		return userService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}
	
	/**
	 * 进入主页面时，载入主菜单栏
	 */
	public ModelAndView refresh(HttpServletRequest request,
			HttpServletResponse response) throws Exception {


		// The account's entry is dropped here and re-added once the session is rebuilt, so the
		// online count is recomputed.
		SessionController.delSession(request, response);

		ModelAndView mv = new ModelAndView("login");
	    
		
		// Without a locale the session is treated as expired, and the timeout view is returned
		// before any resource is loaded.
		if(request.getSession().getAttribute("locale")==null)
			  return new ModelAndView("timeout");


		// 加载资源文件
		Resource resource = GetResource.getOneResource(request.getSession()
				.getServletContext(), request.getSession().getAttribute("locale").toString());

		// ------------- 以下应将 userSession 放入 aUserSession------------------------
		UserSession aUserSession = (UserSession) request.getSession()
				.getAttribute("userSession");

		// A missing userSession makes getAccount throw inside the try, which returns the
		// database-error message.
		try {

			// 获取用户信息
			String no = aUserSession.getAccount();

			// 查询用户信息
			User aUser = getUserService().qryUserById(no);
			// The role is re-read from the stored user, so role changes since login take effect on
			// refresh.
			int roleNo = aUser.getRole().getNo();

			List menuList = new ArrayList();
			// Same composite-role rule as login: the note's "|"-separated roles are merged and
			// duplicate menu numbers removed.
			if(roleNo >=90000){
				String notes[] = getSysRoleService().getRoleById(roleNo).getNote().split("\\|");
				for(String note:notes){
					menuList.addAll(getLoginService().qryMenuByRole(Integer.parseInt(note)));   
				}
				
				//去重
				for(int i=0;i<menuList.size()-1;++i){
					for(int j=i+1;j<menuList.size();++j){
						if(((Menu)(menuList.get(i))).getNo().equals(((Menu)(menuList.get(j))).getNo()))
							menuList.remove(j--);	
					}
				}
				
			}
			else
				menuList=getLoginService().qryMenuByRole(roleNo);

			
			//添加多语支持
			Iterator it = menuList.iterator();
			// Same translation rule as login: non-zh_CN sessions get menu names from the resource,
			// keyed by menu number.
			if (!request.getSession().getAttribute("locale").toString().equals("zh_CN")) {
			while(it.hasNext())
			{
					Menu menu=(Menu)it.next();
					menu.setName(resource.srcStr(menu.getNo()));

			}
			}
			

			// 判断是否有菜单权限
			if (menuList.size() == 0)
				return mv.addObject("message", resource.srcStr("src.userNotLogin"));

			// 以下几行缓存当前用户信息到session，后续程序的权限判断有可能用到
			aUserSession.setAccount(aUser.getNo());
			aUserSession.setName(aUser.getName());
			aUserSession.setOrgNo(aUser.getOrg().getNo());
			aUserSession.setOrgName(aUser.getOrg().getName());

			Org aOrg = getLoginService().getOrgByNo(aUser.getOrg().getNo());
			log.debug("机构级别=[" + aOrg.getOrgGrade().getNo() + "]");

			aUserSession.setRoleNo(aUser.getRole().getNo());
			aUserSession.setRoleName(aUser.getRole().getName());
			aUserSession.setMenuList(menuList);
			// The existing UserSession is updated in place; its login IP, time and online flag
			// keep their values from login, and the session id is not changed.
			request.getSession().setAttribute("userSession", aUserSession);
			SessionController.addSession(request, response);
			

			// 设置其他全局变量
			Integer         roleId[] = new Integer[3];
			
			if(roleNo >=90000){
				String notes[] = getSysRoleService().getRoleById(roleNo).getNote().split("\\|");
				for(int i=0;i<notes.length;++i){
					roleId[i] = Integer.parseInt(notes[i]);
				}
			}
			else{
				roleId[0] = roleNo;
			}

			// init overwrites the session's org, button and tree attributes with values for the
			// reloaded role set.
			init(request,
					aUser.getOrg().getNo(),
					roleId,
					aUser.getOrg().getOrgGrade().getNo());

			//回填日期方便前台使用
			return new ModelAndView("login_success").addObject("passtxDate", getLoginService().passwdFlarmDay(no));

		} catch (Exception e) {
			e.printStackTrace();
			// 内部错误
			
			log.error(e);
			return mv.addObject("message", resource
					.srcStr("src.DatabaseAbnormal"));
		}
	}
	
	
	/**
	 * 修改密码
	 */
	public ModelAndView modPasswd(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 加载资源文件
		Resource resource = GetResource.getOneResource(request.getSession()
				.getServletContext(), request.getSession().getAttribute("locale").toString());
		
		try {
			
			// 获取表单内容
			UserSession userSession = (UserSession) request.getSession()
					.getAttribute("userSession");
			
			// A missing userSession throws here, and the catch shows the password-change-failed
			// message.
			String no = StringUtil.parseString(userSession.getAccount());
			String passwd = StringUtil.parseString(request
					.getParameter("oldpasswd"));
			String newPasswd = StringUtil.parseString(request
					.getParameter("newpasswd"));
			log.debug("人员编号=[" + no + "]");

			User aUser = new User();
			aUser.setNo(no); // 登录账号
			aUser.setPasswd(passwd); // 登录密码
			//加入新字段
			aUser.setNewPasswd(newPasswd);
			//把角色取出来塞进去
			Role aRole = new Role();
			aRole.setNo(userSession.getRoleNo());
			aUser.setRole(aRole);
			// Writing online flag "0" keeps a later login from routing the user to the first-login
			// page with flag 1.
			aUser.setOnline_flag("0");
			
			//取出参数，获取过期日期
			List numList = getUserService().qrySysParamByName("passwordUpdateDate");
			// An expiration date is set only when passwordUpdateDate returns exactly one non-null
			// value. That value, parsed as a day count, is given to CalendarUtil.getFixedDate with
			// today's date; a non-numeric value throws into the catch.
			int num = 0;
			String currentDate = "";
			if (numList != null) {
				if(numList.size() == 1 && numList.get(0)!= null ){
					num = Integer.parseInt((String) numList.get(0));
				    currentDate = CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(), num);
				    aUser.setPasswdExpiration(currentDate);
				}
			}

			// 调service，与数据库交互更新密码
			if (getUserService().modUserPasswd(aUser) != 0)
				// 修改密码失败！！
				return new ModelAndView("info", "message", resource.srcStr(getUserService()
						.getRetMsg()));

			// A non-zero return from modUserPasswd shows the service's message in the "info" view;
			// zero means success.
			return new ModelAndView("login_success");

		} catch (Exception e) {
			e.printStackTrace();
			// 数据库异常
			log.info("--------------------修改密码失败");
			return new ModelAndView("info", "message", resource
					.srcStr("src.ModPswFai"));
		}
	}


	/**
	 * Builds session-wide lookup data. catalogMap, typeMap and serviceMap are stored empty, and
	 * the maps are TreeMaps, so their keys are kept in sorted order.
	 */
	private void init(HttpServletRequest request, String orgNo,
			Integer roleNo[], Integer orgTypeId) throws Exception {
		TreeMap<String, String> catalogMap, typeMap, orgMap, serviceMap;
		HashSet<String> defButton;
		HashSet<String> authButton;

		catalogMap = new TreeMap<String, String>();
		typeMap = new TreeMap<String, String>();
		orgMap = new TreeMap<String, String>();
		serviceMap = new TreeMap<String, String>();
		defButton = new HashSet<String>();
		authButton = new HashSet<String>();

		List list;

		// orgMap maps each bank org number to its name.
		list = getLoginService().qryBankOrg();
		for (Iterator i = list.iterator(); i.hasNext();) {
			Org aOrg = (Org) i.next();
			orgMap.put(aOrg.getNo(), aOrg.getName());
		}
		request.getSession().setAttribute("_orgMap", orgMap);

		// 设置所有按钮
		List<Button> buttonList = getLoginService().qryButton();
		// defButton holds every button URL, and authButton holds those granted to the user's
		// roles. Being sets, they collapse duplicates across roles.
		for (Button aButton : buttonList) {
			defButton.add(aButton.getURL());
			log.debug("所有按钮=[" + aButton.getURL() + "]");

		}

		// 设置有权按钮

		buttonList = null;
		// 多角色时合并各角色的按钮权限
		if(roleNo[1]==null){
			   // A null index 1 marks a single role, and only index 0 is queried.
			   buttonList = getLoginService().qryButtonByRole(roleNo[0]);
			   for (Button aButton : buttonList) {
					authButton.add(aButton.getURL());
					log.debug("有权按钮=[" + aButton.getURL() + "]");
			   }	
		}
		else{
			  // For a composite role, each non-null entry is queried and its URLs are merged into
			  // authButton.
			  for(Integer i:roleNo){
			    if(i==null)
			    	continue;
			    buttonList = getLoginService().qryButtonByRole(i);	
			    for (Button aButton : buttonList) {
					authButton.add(aButton.getURL());
					log.debug("有权按钮=[" + aButton.getURL() + "]");
				}
			  }
		}
		

		request.getSession().setAttribute("_catalogMap", catalogMap);
		request.getSession().setAttribute("_typeMap", typeMap);
		// 前面已经做过了
		request.getSession().setAttribute("_orgMap", orgMap);
		request.getSession().setAttribute("_serviceMap", serviceMap);
		request.getSession().setAttribute("_Def_Button", defButton);
		request.getSession().setAttribute("_Auth_Button", authButton);
		// The org tree is rooted at the user's own org number.
		request.getSession().setAttribute("_orgTreeMap",
				getOrgService().qryOrgTree(orgNo));
	}

 
	public SysRoleService getSysRoleService() {
		return sysRoleService;
	}

	public void setSysRoleService(SysRoleService sysRoleService) {
		this.sysRoleService = sysRoleService;
	}
	
	
	/**
	 * 功能说明: 切换语言
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView language(HttpServletRequest request,
			HttpServletResponse response) {
		ModelAndView mv = new ModelAndView("login");
		// "tw" selects traditional Chinese, "en" selects US English and any other value selects
		// Locale.CHINA (zh_CN). A missing parameter throws, because equals is called on null.
		String s = request.getParameter("language");
		Locale lang;
		if (s.equals("tw"))
			lang = Locale.TRADITIONAL_CHINESE;
		else if (s.equals("en"))
			lang = Locale.US;
		else
			lang = Locale.CHINA;

		// The handlers above read this attribute to pick the Resource, and a zh_CN value skips
		// menu-name translation.
		request.getSession().setAttribute("locale", lang);
		return mv;
	}

	/**
	 * @return the orgService
	 */
	public OrgService getOrgService() {
		return orgService;
	}

	/**
	 * @param orgService the orgService to set
	 */
	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
}
