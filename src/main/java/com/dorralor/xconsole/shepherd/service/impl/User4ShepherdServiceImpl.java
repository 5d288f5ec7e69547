/*
 * Implements the user-administration operations behind User4ShepherdService: listing roles and
 * paged users, adding, modifying and deleting users, and changing or resetting passwords. Every
 * public method takes a map of loosely typed request parameters, reads them through
 * Tool.parseString, hands lookups and writes to the injected UserService, SysRoleService and
 * OrgService, and returns a map whose rtnCode is Retcode.SUCESS or Retcode.FAIL. A failure map
 * also carries a page key and a message resolved from a resource key in the request's locale. When
 * a user gets more than one role, add and mod store a composite role of catalog 9 whose note lists
 * the member role numbers, and modPage splits that note back apart.
 */
package com.dorralor.xconsole.shepherd.service.impl;

import com.dorralor.xconsole.common.Resource;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.util.CalendarUtil;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.service.system.SysRoleService;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.shepherd.Retcode;
import com.dorralor.xconsole.shepherd.service.User4ShepherdService;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.Role;
import com.dorralor.xconsole.vo.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class User4ShepherdServiceImpl  implements User4ShepherdService{
	private static Log log = LogFactory.getLog(User4ShepherdServiceImpl.class);
	/**
	 * The three services are injected through the setters below and must all be set before any
	 * method runs. Every method reaches them through the getters, so a missing service surfaces as
	 * an exception that the method's catch turns into a FAIL map.
	 */
	private UserService userService;
	private SysRoleService sysRoleService;
	private OrgService orgService;

	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	public UserService getUserService() {
		return userService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public SysRoleService getSysRoleService() {
		return sysRoleService;
	}

	public void setSysRoleService(SysRoleService sysRoleService) {
		this.sysRoleService = sysRoleService;
	}
	/**
	 * 查询所有角色列表
	 * 
	 * @param qryHm
	 *            请求参数：locale、OpAccount、OpName
	 * @return Map roleList 角色列表，以及查询条件OpAccount、OpName
	 */

	public Map<String, Object> qry(Map<String, Object> qryHm) {
		// Every method builds both result maps up front and returns exactly one of them. The
		// success map starts with only rtnCode, and each branch adds page and message keys as it
		// needs them.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		// The locale and Resource are built before the try block so that the catch can still
		// localise its message. A missing locale is passed to Resource exactly as Tool.parseString
		// returns it.
		String locale = Tool.parseString(qryHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// OpAccount and OpName do not filter the role list; they are only copied into the
			// result so the page can show the query conditions again.
			String OpAccount = Tool
					.parseString(qryHm.get("OpAccount"));
			String OpName = Tool.parseString(qryHm
					.get("OpName"));

  			// 调用增加页面查询方法，返回角色列表
			List roleList = getUserService().qryRole();
			
			sucHashMap.put("roleList", roleList);
			sucHashMap.put("OpAccount", OpAccount);
			sucHashMap.put("OpName", OpName);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}

	}

	/**
	 * 查询操作员列表
	 * 
	 * @param qryUserListByPageHm
	 *            请求参数：roleNo 角色编号（为空时查询所有）；orgNo 机构号（为空时查询所有）；
	 *            curPage 页码，为空时默认为第1页
	 * @return Map 操作员列表及分页信息
	 */

	public Map<String, Object> qryUserListByPage(
			Map<String, Object> qryUserListByPageHm) {
		// Returns one page of users, filtered by organisation and role, along with the paging
		// totals reported by UserService.
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(qryUserListByPageHm
				.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// myOrgNo is passed through to qryUserByPage unchanged, next to the optional orgNo
			// filter.
			String myOrgNo = Tool.parseString(qryUserListByPageHm
					.get("myOrgNo"));
			String orgNo = Tool.parseString(qryUserListByPageHm
			.get("orgNo"));

			String roleNo = Tool.parseString(qryUserListByPageHm
					.get("roleNo"));
			String curPage = Tool.parseString(qryUserListByPageHm
					.get("curPage"));

			// 首次跳转到该页面时，curPage值为空
			if (curPage == null || curPage.equals("")) {
				// A first visit sends no page number, so the query starts at page "1". curPage
				// stays a string and is echoed back as a string.
				curPage = "1";
			}
			String roleName = "";
			String orgName = "";
			// A non-empty roleNo must be numeric, or new Integer throws and the catch returns
			// atmp.prompt.dataErr. The role's name, not its number, is what qryUserByPage receives
			// as the filter.
			if (!(roleNo.equals(""))) {
				Role role = getSysRoleService().getRoleById(new Integer(roleNo));
				// An unknown role number stops the query and reports the message under
				// system.user.userNotExist.
				if(role==null||"".equals(role)){
					errHashMap.put("page", "pageinfo");
					errHashMap.put("message", resource.srcStr("system.user.userNotExist"));
					return errHashMap;			
				}
				roleName = role.getName();
			}
			// A non-empty orgNo must resolve to an organisation. Its name is returned as orgName,
			// while the number itself is what goes into the query.
			if (!orgNo.equals("")) {
				Org org = getOrgService().getOrgByNo(orgNo);
				if(org==null||"".equals(org)){
					errHashMap.put("page", "pageinfo");
					errHashMap.put("message", resource.srcStr("system.user.orgNotExist"));
					return errHashMap;
				}
				orgName = org.getName();
			}
			
			// 得到查询结果
			Map<String, Object> userMap = getUserService().qryUserByPage(myOrgNo,orgNo, roleName, curPage);
			// 封装后放入返回结果
			sucHashMap.put("orgName", orgName);
			// The service map's keys result, totalRow and totalPage are copied under the names the
			// page expects: userList, totalRow and totalPage.
			sucHashMap.put("userList", userMap.get("result"));
			sucHashMap.put("totalRow", userMap.get("totalRow"));
			sucHashMap.put("totalPage", userMap.get("totalPage"));
			sucHashMap.put("curPage", curPage);

			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}

	}

	/**
	 * 增加操作员到账户表
	 * 
	 * @param addHm
	 *            请求参数：orgNo 机构号（必须存在）；no 人员编号；name 人员姓名；
	 *            roleNo 角色编号，为100或200时人员编号由系统生成；
	 *            roleNo1、roleNo2 附加角色编号（0表示无）
	 * @return Map 提示信息
	 */

	public Map<String, Object> add(Map<String, Object> addHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(addHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			// The organisation is checked before any other parameter is parsed, so an unknown
			// orgNo fails with system.user.orgNotExist even when the other fields are malformed.
			String orgNo = Tool.parseString(addHm.get("orgNo"));

			if (!getOrgService().checkOrgEx(orgNo)) {
				errHashMap.put("page", "pageinfo");
				errHashMap.put("message", resource
						.srcStr("system.user.orgNotExist"));
				return errHashMap;
			}
			String no = Tool.parseString(addHm.get("no"));
			String name = Tool.parseString(addHm.get("name"));
			String telephone = Tool.parseString(addHm
					.get("telephone"));
			String mobile = Tool.parseString(addHm.get("mobile"));
			String email = Tool.parseString(addHm.get("email"));
			// All three role numbers are required and must be integers, with 0 meaning "no extra
			// role". A missing or non-numeric value throws NumberFormatException, and the catch
			// reports system.user.sysErr.
			int roleNo = Integer.parseInt(Tool.parseString(addHm
					.get("roleNo")));
			int roleNo1 = Integer.parseInt(Tool.parseString(addHm
					.get("roleNo1")));
			System.out.println("roleNo1:"+roleNo1);
			int roleNo2 = Integer.parseInt(Tool.parseString(addHm
					.get("roleNo2")));
			System.out.println("roleNo2:"+roleNo2);
			//设置User类的属性值
			User aUser = new User();
			// Math.random() times 100000000, cast to float and rounded, gives an int from 0 to
			// 100000000. For example, 0.1234 becomes 12340000.
			int random = Math.round((float)Math.random()*100000000);
			//如果所添加的roleNo为100，no为"-"加随机数字
			if (roleNo == 100) {
				// For role 100 or 200, the caller's no is replaced by "-" plus the random number,
				// such as "-12340000". Any other role keeps the submitted no.
				no = "-"+String.valueOf(random);
			} else if (roleNo == 200) {
			//如果所添加的roleNo为200，no同样为"-"加随机数字
				no = "-"+String.valueOf(random);
			} 	
			aUser.setNo(no);
			aUser.setName(name);
			aUser.setMobile(mobile);
			aUser.setTelephone(telephone);
			aUser.setEmail(email);
			
			//设置role属性值
			Role aRole = new Role();
			// With no extra roles, the user is linked directly to roleNo. Otherwise a new
			// composite role is created and the user is linked to that role instead.
			if(roleNo1==0 && roleNo2==0){
				aRole.setNo(roleNo);
				
			}else {
				SysRole sysRole = new SysRole();
				//获取最大角色编号
				int maxNo = getSysRoleService().getMaxNo();
				int newRoleNo;
				// The first composite role is numbered 90000 when getMaxNo returns 0. After that,
				// each new one takes the current maximum plus one, so a maximum of 90004 gives
				// 90005.
				if(maxNo==0){
					newRoleNo = 90000;
				}else{
					newRoleNo = maxNo+1;
				}	
				//获取三个角色
				Role role = getSysRoleService().getRoleById(roleNo);
				// The message keys are shifted by one from the variable names: the base roleNo
				// reports role1NotExist, roleNo1 reports role2NotExist and roleNo2 reports
				// role3NotExist.
				if(role == null){
					errHashMap.put("page", "pageinfo");
					errHashMap
							.put("message", resource
									.srcStr("system.user.role1NotExist"));
					return errHashMap;
				}
				// The composite name joins the member role names with "-". A base role "Teller"
				// plus an extra role "Auditor" gives "Teller-Auditor".
				String roleName = "";
				roleName += role.getName();
						
				if(roleNo1!=0){
					Role role1 = getSysRoleService().getRoleById(roleNo1);
					if(role1 == null){
						errHashMap.put("page", "pageinfo");
						errHashMap
								.put("message", resource
										.srcStr("system.user.role2NotExist"));
						return errHashMap;
					}
					roleName += "-"+role1.getName();
				}
				if(roleNo2!=0){
					Role role2 = getSysRoleService().getRoleById(roleNo2);
					if(role2 == null){
						errHashMap.put("page", "pageinfo");
						errHashMap
								.put("message", resource
										.srcStr("system.user.role3NotExist"));
						return errHashMap;					
					}
					roleName +="-" + role2.getName();
				}
				// Catalog 9 marks the row as composite. The note stores all three numbers as
				// "roleNo|roleNo1|roleNo2", for example "3|5|0", and modPage splits this note to
				// prefill the edit form.
				sysRole.setNo(newRoleNo);
				sysRole.setName(roleName);
				sysRole.setCatalog(9);
				
				sysRole.setNote(String.valueOf(roleNo)+"|"+String.valueOf(roleNo1)+"|"+String.valueOf(roleNo2));
				
				// The composite role is written before the user is added, so newRoleNo already
				// exists when addUser links the user to it.
				getSysRoleService().createOrUpdate(sysRole);
				
				aRole.setNo(newRoleNo);
			}
		
			// The user's organisation and role are bare objects that carry only their numbers.
			Org aOrg = new Org();
			aOrg.setNo(orgNo);
			
			aUser.setOrg(aOrg);
			aUser.setRole(aRole);
			
			log.debug("aUser=[" + aUser + "]");
			// A non-zero return from addUser means failure. The service's getRetMsg value is then
			// used as the resource key for the message.
			if (getUserService().addUser(aUser) != 0) {
				errHashMap.put("page", "pageinfo");
				errHashMap
						.put("message", resource
								.srcStr(getUserService().getRetMsg()));
				return errHashMap;
			}
			log.info("添加成功，添加的人员编号是：" + no);

			// On success the message key depends on the base role: 100 and 200 each have their own
			// key, and every other role shares src.AddUserSuc.
			if (roleNo == 100) {
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", resource
						.srcStr("src.AddBankCrewSuc"));
				return sucHashMap;
			} else if (roleNo == 200) {
				sucHashMap.put("page", "pageinfo");
				sucHashMap.put("message", resource
						.srcStr("src.AddMainSuccess"));
				return sucHashMap;
			} else {
				sucHashMap.put("page", "pageinfo");
				sucHashMap
						.put("message", resource.srcStr("src.AddUserSuc"));
				return sucHashMap;
			}

		} catch (Exception e) {
			// Any exception in add, including bad role numbers, is reported as system.user.sysErr
			// rather than the dataErr used by most other methods.
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("system.user.sysErr"));
			return errHashMap;
		}

	}

	/**
	 * 修改人员
	 * 
	 * @param modHm
	 *            请求参数：orgNo 机构号（必须存在）；no 人员编号；name 人员姓名；
	 *            tmp_roleNo、tmp_roleNo0、tmp_roleNo1、tmp_roleNo2 角色编号；
	 *            oldRoleNo 修改之前的角色；oldname 修改之前的人员姓名
	 * @return Map 修改后的人员信息及机构树
	 */

	public Map<String, Object> mod(Map<String, Object> modHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String orgNo = Tool.parseString(modHm.get("orgNo"));

			// As in add, the organisation must exist before anything else in the request is read.
			if (!getOrgService().checkOrgEx(orgNo)) {
				errHashMap.put("page", "pageinfo");
				errHashMap.put("message", resource.srcStr("system.user.orgNotExist"));
				return errHashMap;
			}
			String orgName = Tool.parseString(modHm.get("orgName"));
			String no = Tool.parseString(modHm.get("no"));
			String name = Tool.parseString(modHm.get("name"));
			String telephone = Tool.parseString(modHm.get("telephone"));
			String mobile = Tool.parseString(modHm.get("mobile"));
			String email = Tool.parseString(modHm.get("email"));
			String tmp_roleNo = Tool.parseString(modHm.get("tmp_roleNo"));
			String tmp_roleNo0 = Tool.parseString(modHm.get("tmp_roleNo0"));
			String tmp_roleNo1 = Tool.parseString(modHm.get("tmp_roleNo1"));
			String tmp_roleNo2 = Tool.parseString(modHm.get("tmp_roleNo2"));
			String oldname = Tool.parseString(modHm.get("oldname"));
			// oldRoleNo is required and must be numeric. It is the role row that the first branch
			// below rewrites in place.
			int oldRoleNo = Integer.parseInt(Tool.parseString(modHm.get("oldRoleNo")));
			String oldorgNo = Tool.parseString(modHm.get("oldorgNo"));
			// 定义变量
			int roleNo = 0;
			String roleName = "";
			SysRole sysRole = new SysRole();
			// The role is chosen by four branches. With tmp_roleNo empty and tmp_roleNo1 set, the
			// existing composite oldRoleNo is rewritten. With tmp_roleNo empty otherwise,
			// tmp_roleNo0 is used, or 0 if it is empty. With tmp_roleNo set, tmp_roleNo0 empty and
			// tmp_roleNo1 set, a new composite numbered newRoleNo is inserted. In every other case
			// tmp_roleNo is used. newRoleNo is computed here as the maximum plus one but is used
			// only by the third branch.
			int newRoleNo = getSysRoleService().getMaxNo() + 1;
			
			/**
			  * 分配的组合角色有改变时，先修改原有的组合角色记录或插入一条新的组合角色记录，再修改用户属性
			 */
			if (tmp_roleNo.equals("") && tmp_roleNo1 != null && !tmp_roleNo1.equals("")) {
				// In this branch tmp_roleNo0 must be numeric and name an existing role, because it
				// becomes the first part of the composite name.
				if (!tmp_roleNo1.equals("")) {
					Role tmp_role0 = getSysRoleService().getRoleById(new Integer(tmp_roleNo0));
					if (tmp_role0 == null) {
						errHashMap.put("page", "pageinfo");
						errHashMap.put("message", resource.srcStr("system.user.role1NotExist"));
						return errHashMap;
					}
					roleName += tmp_role0.getName();
				}
				Role tmp_role1 = getSysRoleService().getRoleById(new Integer(tmp_roleNo1));
				if (tmp_role1 == null) {
					errHashMap.put("page", "pageinfo");
					errHashMap.put("message", resource.srcStr("system.user.role2NotExist"));
					return errHashMap;
				}
				roleName += "-" + tmp_role1.getName();
				if (!tmp_roleNo2.equals("")) {
					Role tmp_role2 = getSysRoleService().getRoleById(new Integer(tmp_roleNo2));
					if (tmp_role2 == null) {
						errHashMap.put("page", "pageinfo");
						errHashMap.put("message", resource.srcStr("system.user.role3NotExist"));
						return errHashMap;
					}
					roleName += "-" + tmp_role2.getName();
				}
				// 修改已有的组合角色，直接在role表修改该记录的名字和note
				roleNo = oldRoleNo;
				// An empty tmp_roleNo2 is stored as "0". With tmp_roleNo0 "3", tmp_roleNo1 "5" and
				// no third role, the note is "3|5|0", the same form that add writes.
				String note = String.valueOf(tmp_roleNo0) + "|" + tmp_roleNo1
						+ "|"
						+ (tmp_roleNo2.equals("") ? "0" : tmp_roleNo2);
				// 将该记录更新
				sysRole.setCatalog(9);
				// The row keeps the number oldRoleNo, so every user linked to that composite sees
				// the new name and members.
				sysRole.setNo(roleNo);
				sysRole.setName(String.valueOf(roleName));
				sysRole.setNote(note);
				getSysRoleService().createOrUpdate(sysRole);
			} else if (tmp_roleNo.equals("")) {
				// 直接使用tmp_roleNo0作为角色编号
				if (!tmp_roleNo0.equals("")) {
					// When tmp_roleNo0 is also empty, roleNo stays 0 and the user is saved with
					// role number 0.
					roleNo = Integer.parseInt(tmp_roleNo0);
				}
			} else if (tmp_roleNo0 != null && tmp_roleNo0.equals("")
					&& tmp_roleNo1 != null && !tmp_roleNo1.equals("")) {
				// This branch turns a single role into a composite: tmp_roleNo supplies the first
				// member and tmp_roleNo1 the second. The new row is inserted under newRoleNo, so
				// the old role row is left unchanged.
				if (!tmp_roleNo.equals("")) {
					Role tmp_role = getSysRoleService().getRoleById(
							new Integer(tmp_roleNo));
					if (tmp_role == null) {
						errHashMap.put("page", "pageinfo");
						errHashMap.put("message", resource
								.srcStr("system.user.role1NotExist"));
						return errHashMap;
					}
					roleName += tmp_role.getName();
				}
				Role tmp_role1 = getSysRoleService().getRoleById(
						new Integer(tmp_roleNo1));
				if (tmp_role1 == null) {
					errHashMap.put("page", "pageinfo");
					errHashMap.put("message", resource
							.srcStr("system.user.role2NotExist"));
					return errHashMap;
				}
				roleName += "-" + tmp_role1.getName();
				if (!tmp_roleNo2.equals("")) {
					Role tmp_role2 = getSysRoleService().getRoleById(
							new Integer(tmp_roleNo2));
					if (tmp_role2 == null) {
						errHashMap.put("page", "pageinfo");
						errHashMap.put("message", resource
								.srcStr("system.user.role3NotExist"));
						return errHashMap;
					}
					roleName += "-" + tmp_role2.getName();
				}
				// 将原有单一角色调整为组合角色时，将该员工的角色更新为新增的组合角色
				roleNo = newRoleNo;
				// The note has the same "first|second|third-or-0" form as in the first branch.
				String note = String.valueOf(tmp_roleNo) + "|"
						+ tmp_roleNo1 + "|"
						+ (tmp_roleNo2.equals("") ? "0" : tmp_roleNo2);
				sysRole.setCatalog(9);
				sysRole.setName(roleName);
				sysRole.setNo(roleNo);
				sysRole.setNote(note);
				// 将新的组合角色插入到角色表中
				getSysRoleService().createOrUpdate(sysRole);
			} else if(!tmp_roleNo.equals("")){
				// This is the plain single-role case: the selected role number is used as given.
				roleNo = Integer.parseInt(tmp_roleNo);				
			}
			// The user is looked up only after the role writes above, so a missing user returns an
			// error even though a composite role row may already have been written.
			User aUser = getUserService().qryUserById(no);
			if (aUser == null) {
				errHashMap.put("page", "pageinfo");
				errHashMap.put("message", resource.srcStr("system.user.user2ModNotExist"));
				return errHashMap;
			}
			aUser.setName(name);
			aUser.setMobile(mobile);
			aUser.setTelephone(telephone);
			aUser.setEmail(email);
			// The online flag, login IP, login time and password expiration are copied from the
			// stored record, so modUser receives them unchanged alongside the edited fields.
			aUser.setOnline_flag(getUserService().qryUserById(no).getOnline_flag());
			aUser.setLoginIp(getUserService().qryUserById(no).getLoginIp());
			aUser.setLoginTime(getUserService().qryUserById(no).getLoginTime());
			aUser.setPasswdExpiration(getUserService().qryUserById(no).getPasswdExpiration());

			// Role and organisation are replaced with objects that carry only the numbers chosen
			// above.
			Role aRole = new Role();
			aRole.setNo(roleNo);

			Org aOrg = new Org();
			aOrg.setNo(orgNo);

			aUser.setOrg(aOrg);
			aUser.setRole(aRole);

			// Here a failed modUser reports with page "info", unlike the pageinfo pages used by
			// the earlier checks.
			if (getUserService().modUser(aUser) != 0) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(getUserService()
						.getRetMsg()));
				return errHashMap;
			}
			// The old and new values are returned side by side. roleName stays empty unless one of
			// the composite branches built it.
			sucHashMap.put("name", name);
			sucHashMap.put("oldname", oldname);
			sucHashMap.put("roleNo", roleNo);
			sucHashMap.put("oldRoleNo", oldRoleNo);
			sucHashMap.put("roleName", roleName);
			sucHashMap.put("orgNo", orgNo);
			sucHashMap.put("oldorgNo", oldorgNo);
			sucHashMap.put("orgName", orgName);
			// Two organisation trees are returned: one from qryOrgTree(orgNo) and one from the
			// no-argument qryOrgTree.
			TreeMap orgNoTreeMap = getOrgService().qryOrgTree(orgNo);
			sucHashMap.put("orgNoTreeMap", orgNoTreeMap);

			TreeMap orgNoTreeMap2 = getOrgService().qryOrgTree();
			sucHashMap.put("orgNoTreeMap2", orgNoTreeMap2);

			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("system.user.sysErr"));
			return errHashMap;
		}
	}

	/**
	 * 修改用户密码
	 * 
	 * @param modPasswdHm
	 *            请求参数：no 人员编号；passwd 旧密码；newPasswd 新密码；roleNo 角色编号
	 * @return Map 提示信息
	 */

	public Map<String, Object> modPasswd(Map<String, Object> modPasswdHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modPasswdHm
				.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String no = Tool.parseString(modPasswdHm.get("no"));
			String passwd = Tool
					.parseString(modPasswdHm.get("passwd"));
			String newPasswd = Tool.parseString(modPasswdHm
					.get("newPasswd"));
			// roleNo is required and must be an integer; otherwise the catch reports
			// atmp.prompt.dataErr.
			int roleNo = Integer.parseInt(Tool.parseString(modPasswdHm
					.get("roleNo")));

			log.debug("人员编号=[" + no + "]");

			User aUser = new User();
			aUser.setNo(no);
			aUser.setPasswd(passwd);
			aUser.setNewPasswd(newPasswd);

			Role aRole = new Role();
			aRole.setNo(roleNo);
			aUser.setRole(aRole);
			
			//根据passwordUpdateDate参数设置密码过期日期
			List numList = getUserService().qrySysParamByName("passwordUpdateDate");
			int num = 0;
			String currentDate = "";
			// The passwordUpdateDate parameter is applied only when the query returns exactly one
			// non-null value. That value must be an integer string; getFixedDate applies it to
			// today's date to give the new expiration. In any other case the expiration is left
			// unset.
			if(numList!=null && numList.size() == 1&&numList.get(0)!=null){
				num = Integer.parseInt((String)numList.get(0));
				currentDate = CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(),num);
				aUser.setPasswdExpiration(currentDate);
			}
			
			log.debug("+++++++++++++++++++++++++++++++++++++++++++");
			// This logs the service's return code and message as they stand before modUserPasswd
			// runs.
			log.debug("返回码=[" + getUserService().getRetCode()
					+ "] 返回信息=["
					+ resource.srcStr(getUserService().getRetMsg()) + "]");
			// The user passed to modUserPasswd carries the number, the old and new passwords, the
			// role and possibly the expiration. A non-zero result returns the service's message
			// key.
			if (getUserService().modUserPasswd(aUser) != 0) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource
						.srcStr(getUserService().getRetMsg()));
				return errHashMap;
			}
			sucHashMap.put("page", "info");
			sucHashMap.put("message", resource
					.srcStr("src.changePswSuc"));
			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/**
	 * 删除人员
	 * 
	 * @param delHm
	 *            请求参数：no 人员编号
	 * @return Map 处理结果
	 */

	public Map<String, Object> del(Map<String, Object> delHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(delHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String no = Tool.parseString(delHm.get("no"));
			// Looking the user up first lets a missing user get its own message, user2DelNotExist,
			// instead of whatever delUser would report.
			User aUser = getUserService().qryUserById(no);
			if (aUser == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("system.user.user2DelNotExist"));
				return errHashMap;
			}
			if (getUserService().delUser(aUser) != 0) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(getUserService()
						.getRetMsg()));
				return errHashMap;
			}
			log.info("删除操作员帐号是：" + no);

			// A successful delete returns only rtnCode, with no page or message key.
			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("获取参数异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/**
	 * 转到增加人员页面
	 * 
	 * @param addPageHm
	 *            请求参数：locale
	 * @return Map roleList 角色列表
	 */
	public Map<String, Object> addPage(Map<String, Object> addPageHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(addPageHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			List roleList = getUserService().qryRole();
			// Only a null list is treated as an error; an empty role list is still returned as a
			// success.
			if (roleList == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("system.user.roleInfoNull"));
				return errHashMap;
			}
			sucHashMap.put("roleList", roleList);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}

	}

	/**
	 * 跳转到修改人员页面
	 * 
	 * @param modPageHm
	 *            请求参数：no 人员编号
	 * @return Map roleList 角色列表；user 人员；roleNo0~roleNo2 组合角色的各角色编号
	 */

	public Map<String, Object> modPage(Map<String, Object> modPageHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(modPageHm.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String no = Tool.parseString(modPageHm.get("no"));
			List roleList = getUserService().qryRole();
			User user = getUserService().qryUserById(no);
			if (user == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("system.user.user2ModNotExist"));
				return errHashMap;
			}
			log.debug("修改人员 编号=[" + user.getNo() + "] 姓名=[" + user.getName()	+ "]");
			
			// Users whose role is not a composite get "0" for all three member slots.
			String [] notes = {"0","0","0"};
			String [] roleName = {"","",""};
			
			log.info(user.getRole().getNo() + "----------------------------");
			log.info(getSysRoleService().getRoleById(
					user.getRole().getNo())
					+ "-----");
			// The user's role number must resolve to a role row, or src.ModRole is returned.
			Role role = getSysRoleService().getRoleById(
					user.getRole().getNo());
			int catalog = 0;
			if (role == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("src.ModRole"));
				return errHashMap;
			}

			catalog = role.getCatalog();
			// 组合角色的note中保存了各角色编号，以"|"分隔
			if (catalog == 9) {
				// The pipe is escaped because split takes a regex, so "3|5|0" gives {"3","5","0"}.
				// A note with fewer than three parts makes notes[2] throw, and the catch returns
				// dataErr.
				notes = role.getNote().split("\\|");
			} 

			sucHashMap.put("roleList", roleList);
			sucHashMap.put("user", user);
			// The form receives the role number, its three member numbers and the catalog, so it
			// can tell a composite role (catalog 9) from a single one.
			sucHashMap.put("roleNo", role.getNo());
			sucHashMap.put("roleNo0",notes[0]);
			sucHashMap.put("roleNo1",notes[1]);
			sucHashMap.put("roleNo2",notes[2]);
			sucHashMap.put("catalogNo", catalog);
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}

	}
	/**
	 * 按人员查询明细
	 * 
	 * @param detailHm
	 *            请求参数：no 人员编号；roleNo 查询条件中的角色编号
	 * @return Map user 人员
	 */

	public Map<String, Object> detail(Map<String, Object> detailHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(detailHm
				.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String no = Tool.parseString(detailHm.get("no"));
			// roleNo is not used for the lookup; it is returned as roleNo_Query so the caller can
			// restore its query conditions.
			String roleNo = Tool.parseString(detailHm.get("roleNo"));

			User user = getUserService().qryUserById(no);
			if (user == null) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr("system.user.detailNotExist"));
				return errHashMap;
			}

			sucHashMap.put("user", user);
			sucHashMap.put("roleNo_Query", roleNo);
			return sucHashMap;

		} catch (Exception e) {
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

	/**
	 * 重置人员密码
	 * 
	 * @param resetPasswdHm
	 *            请求参数：no 人员编号；roleNo 角色编号
	 * @return Map 提示信息
	 */

	public Map<String, Object> resetPasswd(Map<String, Object> resetPasswdHm) {
		HashMap<String, Object> errHashMap = new HashMap<String, Object>();
		HashMap<String, Object> sucHashMap = new HashMap<String, Object>();
		sucHashMap.put("rtnCode", Retcode.SUCESS);
		errHashMap.put("rtnCode", Retcode.FAIL);
		String locale = Tool.parseString(resetPasswdHm
				.get("locale"));
		Resource resource = new Resource(locale);
		try {
			String no = Tool.parseString(resetPasswdHm.get("no"));

			// Integer.valueOf is unboxed into an int, so a missing or non-numeric roleNo throws
			// and returns dataErr.
			int roleNo = Integer.valueOf(Tool.parseString(resetPasswdHm
					.get("roleNo")));

			User aUser = new User();
			aUser.setNo(no);
			Role aRole = new Role();
			aRole.setNo(roleNo);
			aUser.setRole(aRole);
			log.debug("返回码=[" + getUserService().getRetCode()
					+ "] 返回信息=["
					+ resource.srcStr(getUserService().getRetMsg()) + "]");
			// The expiration date is computed by the same passwordUpdateDate rule used in
			// modPasswd.
			List numList = getUserService().qrySysParamByName("passwordUpdateDate");
			int num = 0;
			String currentDate = "";
			if(numList!=null && numList.size() == 1&&numList.get(0)!=null){
				num = Integer.parseInt((String)numList.get(0));
				currentDate = CalendarUtil.getFixedDate(CalendarUtil.getSysTimeYMD(),num);
				aUser.setPasswdExpiration(currentDate);
			}
			// resetUserPasswd gets only the number, role and possibly the expiration. A non-zero
			// result uses the service's message key.
			if (getUserService().resetUserPasswd(aUser) != 0) {
				errHashMap.put("page", "info");
				errHashMap.put("message", resource.srcStr(getUserService()
						.getRetMsg()));
				return errHashMap;
			}
			sucHashMap.put("page", "pageinfo");
			sucHashMap.put("message", resource.srcStr("src.ResetPswSuc"));
			return sucHashMap;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("异常：" + e.getMessage());
			errHashMap.put("page", "info");
			errHashMap.put("message", resource.srcStr("atmp.prompt.dataErr"));
			return errHashMap;
		}
	}

}
