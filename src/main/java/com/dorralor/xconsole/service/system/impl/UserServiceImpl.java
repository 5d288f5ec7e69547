/*
 * User service that forwards user, role and parameter work to injected business objects and a DAO,
 * and converts persistence users (SysUser) into view users (User). Write methods share one
 * pattern: set a default failure key, call the business object, then either copy its nonzero code
 * and message onto this instance or store a success key and code 0. A new user is saved with
 * online flag "2", and modUserPasswd moves that flag to "0" after the first successful password
 * change. Queries filter by organisation and role name, and the paged form converts the "result"
 * entry of the returned map.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.bo.system.OrgBO;
import com.dorralor.xconsole.bo.system.RoleBO;
import com.dorralor.xconsole.bo.system.UserBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.dao.basicdao.SysParamDAO;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.dao.basicdao.SysUser;
import com.dorralor.xconsole.service.system.UserService;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;
import com.dorralor.xconsole.vo.Role;
import com.dorralor.xconsole.vo.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserServiceImpl extends RetInfo implements UserService {

	private UserBO userBO;
	private OrgBO orgBO;
	private RoleBO roleBO;
	private SysParamDAO sysParamDAO;

	private static Log log = LogFactory.getLog(UserServiceImpl.class);

	public SysParamDAO getSysParamDAO() {
		return sysParamDAO;
	}

	public void setSysParamDAO(SysParamDAO sysParamDAO) {
		this.sysParamDAO = sysParamDAO;
	}

	public OrgBO getOrgBO() {
		return orgBO;
	}

	public void setOrgBO(OrgBO orgBO) {
		this.orgBO = orgBO;
	}

	public RoleBO getRoleBO() {
		return roleBO;
	}

	public void setRoleBO(RoleBO roleBO) {
		this.roleBO = roleBO;
	}

	public UserBO getUserBO() {
		return userBO;
	}

	public void setUserBO(UserBO userBO) {
		this.userBO = userBO;
	}

	/**
	 * Returns 0 or the user business object's nonzero code; the passed object is changed, with its
	 * online flag overwritten before saving.
	 */
	public int addUser(User user) {
		setRetMsg("src.AddStaffFai");

		// 给该用户设置初始状态为2
		user.setOnline_flag("2");

		// 增加人员
		getUserBO().addUser(user);

		if (getUserBO().getRetCode() != 0) {
			setRetMsg(getUserBO().getRetMsg());
			setRetCode(getUserBO().getRetCode());
			log.debug("添加人员失败结束");
			return getUserBO().getRetCode();
		}

		setRetMsg("src.AddStaffSuc");
		setRetCode(0);
		log.debug("添加人员成功结束");
		return 0;
	}

	public int delUser(User user) {
		setRetMsg("src.RemovePersonFai");

		getUserBO().delUser(user.getNo());

		if (getUserBO().getRetCode() != 0) {
			setRetMsg(getUserBO().getRetMsg());
			setRetCode(getUserBO().getRetCode());
			log.debug("删除失败结束");
			return getUserBO().getRetCode();
		}

		setRetMsg("src.RemovePersonSuc");
		setRetCode(0);

		log.debug("删除人员成功结束");
		return 0;
	}

	public int modUser(User user) {
		setRetMsg("src.ModStaffFai");

		// 修改人员
		getUserBO().modUser(user);

		if (getUserBO().getRetCode() != 0) {
			setRetMsg(getUserBO().getRetMsg());
			setRetCode(getUserBO().getRetCode());
			log.debug("修改失败结束");
			return getUserBO().getRetCode();
		}

		setRetMsg("src.ModStaffSuc");
		setRetCode(0);

		log.debug("修改人员成功结束");
		return 0;
	}

	public List qryRole() {
		return getRoleBO().qryRole();
	}

	public List qryUser() {
		return getUserBO().qryUser();
	}

	/**
	 * Exceptions from the lookup are discarded, so null means either not found or failed.
	 */
	public User qryUserById(String userId) {
		User aUser = null;

		try {
			aUser = getUserBO().qryUserById(userId);
		} catch (Exception ex) {
		}

		return aUser;
	}

	/**
	 * orgId and roleName must be non-null, with "" meaning no filter; the four branches cover
	 * every empty/non-empty pair, so userList is always assigned. For example, orgId "" with
	 * roleName "x" goes to qryUserByName.
	 */
	public List qryUser(HashMap orgMap, String orgId, String roleName) {
		log.debug("查询条件 机构编号=[" + orgId + "] 角色名字=[" + roleName + "]");
		List userList = null;
		if (orgId.equals("") && roleName.equals("")) {
			// 查找全部用户
			userList = getUserBO().qryUser();
		} else if ((!orgId.equals("")) && (!roleName.equals(""))) {
			// 查找某组织机构下的某个角色的所有的用户
			userList = getUserBO().qryUser(orgId, roleName);
		} else if (!orgId.equals("")) {
			userList = getUserBO().qryUser(orgId);
		} else if (!roleName.equals("")) {
			userList = getUserBO().qryUserByName(roleName);
		}

		// This loop only logs the permitted organisation keys; it uses its own iterator and does
		// not affect the result.
		Iterator it = orgMap.keySet().iterator();
		while (it.hasNext()) {
			log.debug("有权限的机构=[" + it.next() + "]");
		}
		// Keeps only users whose organisation number is a key of orgMap, dropping users outside
		// the permitted organisations. Each user must have a non-null org, because
		// getOrg().getNo() is called without a check.
		List retList = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			User aUser = (User) userList.get(i);
			log.debug("查询人员所属的机构=[" + aUser.getOrg().getNo() + "]");
			if (orgMap.containsKey(aUser.getOrg().getNo())) {
				retList.add(aUser);
			}
		}
		return retList;
	}

	@Override
	public Map<String, Object> qryUserByPage(String myOrgId, String orgId,
			String roleName, String curPage) {
		Map<String, Object> userMap = new HashMap<String, Object>();

		if (orgId.equals("") && roleName.equals("")) {
			// 查找全部用户
			userMap = getUserBO().qryUserByPage(myOrgId, curPage);
		} else if ((!orgId.equals("")) && (!roleName.equals(""))) {
			// 查找某组织机构下的某个角色的所有的用户
			userMap = getUserBO().qryUserByPage(orgId, roleName, curPage);
		} else if (!orgId.equals("")) {
			userMap = getUserBO().qryUserByPage(orgId, curPage);
		} else if (!roleName.equals("")) {
			userMap = getUserBO()
					.qryUserByNameByPage(myOrgId, roleName, curPage);
		}
		// The "result" entry holds SysUser rows; it is replaced by converted User objects, while
		// every other map entry stays as returned.
		List<SysUser> list = (List<SysUser>) userMap.get("result");

		List<User> userList = po_vo_list(list);
		userMap.put("result", userList);
		return userMap;
	}

	/**
	 * Passes only the user number and password expiration to the business object, and returns 0 or
	 * its nonzero code.
	 */
	public int resetUserPasswd(User user) {
		setRetMsg("src.ResetPswFai");

		getUserBO().resetUserPasswd(user.getNo(), user.getPasswdExpiration());

		if (getUserBO().getRetCode() != 0) {
			setRetMsg(getUserBO().getRetMsg());
			setRetCode(getUserBO().getRetCode());
			log.debug("重置密码失败结束");
			return getUserBO().getRetCode();
		}

		setRetMsg("src.ResetPswSuc");
		setRetCode(0);

		log.debug("重置密码成功结束");
		return 0;
	}

	public int modUserPasswd(User user) {
		setRetMsg("src.ModPswFai");
		log.debug("================================" + user.getNo());

		getUserBO().modUserPasswd(user.getNo(), user.getPasswd(),
				user.getNewPasswd(), user.getPasswdExpiration());

		if (getUserBO().getRetCode() != 0) {
			setRetMsg(getUserBO().getRetMsg());
			setRetCode(getUserBO().getRetCode());
			log.debug("修改密码失败结束");
			return getUserBO().getRetCode();
		}

		// 判断是否需要修改状态
		User tempUser = getUserBO().qryUserById(user.getNo());
		if (tempUser.getOnline_flag().equals("2")) {
			tempUser.setOnline_flag("0");
			getUserBO().modUser(tempUser);

			if (getUserBO().getRetCode() != 0) {
				setRetMsg(getUserBO().getRetMsg());
				setRetCode(getUserBO().getRetCode());
				return getUserBO().getRetCode();
			}
		}

		setRetMsg("src.ModPswSuc");
		setRetCode(0);

		log.debug("修改密码成功结束");
		return 0;
	}

	@Override
	public Boolean checkIsExist(String userId) {
		return getUserBO().checkIsExist(userId);
	}

	/**
	 * Returns an error text when the account is not found, or when the MD5 of the given password
	 * differs from the stored password. Otherwise it returns whatever checkAuditRole gives for the
	 * user's role number as a string. Uses the fields directly rather than the getters.
	 */
	public String checkAudit(String account, String password) {
		User user = this.userBO.qryUserById(account);

		if (user == null) {
			return "不存在该用戶！";
		} else {
			if (!user.getPasswd().equals(Tool.MD5(password))) {
				return "密码错误！";
			}
		}
		return this.roleBO.checkAuditRole(String.valueOf(user.getRole()
				.getNo()));
	}

	@SuppressWarnings("unchecked")
	public List qrySysParamByName(String paramName) {
		// 转义单引号，防止HQL注入
		String safeName = paramName == null ? null : paramName.replace("'", "''");
		List list = getSysParamDAO().find(
				"select s.paramValue from SysParam s where s.paramName = '"
						+ safeName + "' ");
		return list;
	}

	/**
	 * Copies scalar fields one to one and builds new Role, Org and OrgGrade objects only when the
	 * nested persistent object is present; null input gives null.
	 */
	private User po_vo(SysUser aSysUser) {

		if (aSysUser == null) {
			return null;
		}

		User aUser = new User();
		aUser.setNo(aSysUser.getNo());
		aUser.setPasswd(aSysUser.getPasswd());
		aUser.setName(aSysUser.getName());
		aUser.setOnline_flag(aSysUser.getOnlineFlag());
		aUser.setTelephone(aSysUser.getPhone());
		aUser.setEmail(aSysUser.getEmail());
		aUser.setMobile(aSysUser.getMobile());
		aUser.setLoginIp(aSysUser.getLoginIp());
		aUser.setLoginTime(aSysUser.getLoginTime());
		aUser.setPasswdExpiration(aSysUser.getPasswdExpiration());

		// 转换角色
		if (aSysUser.getSysRole() != null) {
			Role aRole = new Role();
			aRole.setNo(aSysUser.getSysRole().getNo());
			aRole.setName(aSysUser.getSysRole().getName());
			aUser.setRole(aRole);
		}

		// 转换机构
		if (aSysUser.getSysOrg() != null) {
			log.debug("aSysUser.getSysOrg()!=null");
			Org aOrg = new Org();
			aOrg.setNo(aSysUser.getSysOrg().getNo());
			aOrg.setName(aSysUser.getSysOrg().getName());
			aOrg.setStatus(aSysUser.getSysOrg().getStatus());

			// 转换机构级别
			if (aSysUser.getSysOrg().getSysOrgGrade() != null) {
				OrgGrade aOrgGrade = new OrgGrade();
				aOrgGrade.setNo(aSysUser.getSysOrg().getSysOrgGrade().getNo());
				aOrgGrade.setName(aSysUser.getSysOrg().getSysOrgGrade()
						.getName());
				aOrg.setOrgGrade(aOrgGrade);
			}
			aUser.setOrg(aOrg);
		}
		return aUser;
	}

	/**
	 * Reverse mapping; for role and organisation only number and name are copied, so organisation
	 * status and grade are not carried across.
	 */
	private SysUser vo_po(User aUser) {
		if (aUser == null) {
			return null;
		}

		SysUser aSysUser = new SysUser();
		aSysUser.setNo(aUser.getNo());
		aSysUser.setPasswd(aUser.getPasswd());
		aSysUser.setName(aUser.getName());
		aSysUser.setOnlineFlag(aUser.getOnline_flag());
		aSysUser.setPhone(aUser.getTelephone());
		aSysUser.setEmail(aUser.getEmail());
		aSysUser.setMobile(aUser.getMobile());
		aSysUser.setLoginIp(aUser.getLoginIp());
		aSysUser.setLoginTime(aUser.getLoginTime());
		aSysUser.setPasswdExpiration(aUser.getPasswdExpiration());

		// 转换角色
		if (aUser.getRole() != null) {
			SysRole aSysRole = new SysRole();
			aSysRole.setNo(aUser.getRole().getNo());
			aSysRole.setName(aUser.getRole().getName());
			aSysUser.setSysRole(aSysRole);
		}

		// 转换机构
		if (aUser.getOrg() != null) {
			SysOrg aSysOrg = new SysOrg();
			aSysOrg.setNo(aUser.getOrg().getNo());
			aSysOrg.setName(aUser.getOrg().getName());
			aSysUser.setSysOrg(aSysOrg);
		}

		return aSysUser;
	}

	/**
	 * poList must be non-null; a null element becomes a null entry in the same position.
	 */
	private List<User> po_vo_list(List<SysUser> poList) {
		List<User> voList = new ArrayList<User>();

		for (SysUser aSysUser : poList) {
			User aUser = po_vo(aSysUser);
			voList.add(aUser);
		}

		return voList;
	}
}
