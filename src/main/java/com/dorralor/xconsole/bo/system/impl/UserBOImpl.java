/*
 * Manages system user accounts: validation, create, delete, update, password reset and change, and
 * many lookups that return view objects or paged results. Writes first call initRet, record their
 * outcome through the inherited return code and message on this same instance, and end with
 * setRetOK on success, so callers read the result from the object after the call. Queries run HQL
 * through the injected SysUserDAO and convert each SysUser entity to a User view object with
 * po_vo. Updates convert the view object back with vo_po and apply it to the entity loaded by id.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.UserBO;
import com.dorralor.xconsole.common.CfgProperty;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.util.ConvertUtils;
import com.dorralor.xconsole.common.util.EncryptUtil;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.dao.basicdao.SysRole;
import com.dorralor.xconsole.dao.basicdao.SysUser;
import com.dorralor.xconsole.dao.basicdao.SysUserDAO;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;
import com.dorralor.xconsole.vo.Role;
import com.dorralor.xconsole.vo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends RetInfo, so the return code and message are instance state overwritten by every write
 * method; checkUser and checkIsExist also set the message, and the last one called wins.
 */
public class UserBOImpl extends RetInfo implements UserBO {

	// 用于数据库初始化密码（新增人员、重置密码），取自cfg.properties的initPasswd
	private static final String initPasswd = CfgProperty.getProperty("initPasswd");

	/**
	 * Injected through the setter and used by every method, so it must be set before any call.
	 */
	private SysUserDAO sysUserDAO;

	public SysUserDAO getSysUserDAO() {
		return sysUserDAO;
	}
	public void setSysUserDAO(SysUserDAO sysUserDAO) {
		this.sysUserDAO = sysUserDAO;
	}

	private static Log log = LogFactory.getLog(UserBOImpl.class);

	/**
	 * 新增人员
	 */
	public void addUser(User user) {
		// Order matters: validation runs before the duplicate check, and a failed step sets code
		// -1 and returns before anything is saved.
		initRet();
		if (!checkUser(user)) {
			this.setRetCode(-1);
			return;
		}
		// 1.检查所要新增用户是否已存在
		if (checkIsExist(user.getNo())) {
			// The new user already exists, so the add is refused; the message comes from
			// checkIsExist.
			this.setRetCode(-1);
			return;
		}

		// 2.用户密码加密
		user.setPasswd(EncryptUtil.MD5(UserBOImpl.initPasswd));

		// 3.将用户保存至数据库，并设置返回信息
		this.getSysUserDAO().save(vo_po(user));

		// Any password on the incoming user is replaced with the MD5 of initPasswd before saving,
		// so new users always start with the configured initial password.
		this.setRetOK();
	}

	public Boolean checkIsExist(String userId) {
		// Returns true when a user with this number exists; it is also the guard for delete,
		// modify and password changes.
		User aUser = qryUserById(userId);
		if (aUser != null) {
			this.setRetMsg("src.noExist");
			log.debug("人员编号=[" + userId + "]已存在");
			return true;
		} else {
			this.setRetMsg("src.noNotExist");
			log.debug("人员编号=[" + userId + "]不存在");
			return false;
		}
	}

	public Boolean checkUser(User user) {
		// Checks run in this order: user number, name, org number, then role number. The first
		// failure sets its message and returns false.
		if (user == null || user.getNo() == null || user.getNo().equals("")) {
			this.setRetMsg("src.noNotEmpty");
			return false;
		}

		if (user == null || user.getName() == null || user.getName().equals("")) {
			this.setRetMsg("src.staffNameNotNull");
			return false;
		}

		log.debug("checkUser no=[" + user.getNo() + "] name=[" + user.getName() + "]");

		if (user.getOrg() == null || user.getOrg().getNo() == null || user.getOrg().getNo().equals("")) {
			this.setRetMsg("src.departmentBelongNotNull");
			return false;
		}

		if (user.getRole() == null || user.getRole().getNo() == null) {
			this.setRetMsg("src.characterNotEmpty");
			return false;
		}

		// Only for role numbers 100 and 200, the name must be unique among users with the same
		// role within the org's subtree.
		if (user.getRole().getNo() == 100 || user.getRole().getNo() == 200) {

			boolean flag = false;
			// Example: with name N, org A and role 100, the query returns one user numbered u1. A
			// modify of u1 passes because its number matches. An add of u2 finds no match and
			// fails with src.nameExist.
			List<User> list = this.qryUser(user.getName(), user.getOrg().getNo(), user.getRole().getNo());
			if (list.size() == 0) {
				flag = true;
			} else {
				if (user.getNo() != null) {
					for (User aUser : list) {
						if (aUser.getNo().equals(user.getNo())) {
							flag = true;
						}
					}
				}
			}

			if (!flag) {
				this.setRetMsg("src.nameExist");
				return false;
			}
		}

		log.debug("checkUser 机构编号=[" + user.getOrg().getNo() + "] 角色编号=[" + user.getRole().getNo() + "]");

		return true;
	}

	/**
	 * 删除人员
	 */
	public void delUser(String userId) {
		initRet();
		// 1.检查所要删除用户是否存在
		if (!checkIsExist(userId)) {
			this.setRetCode(-1);
			return;
		}

		// 2.删除人员
		this.getSysUserDAO().delete(this.getSysUserDAO().findById(userId));

		// Reached only when the user existed; the entity is loaded again by id and deleted.
		this.setRetOK();
	}

	/**
	 * 修改人员
	 */
	public void modUser(User user, String passwdExpiration) {
		// Reuses the stored password hash so a profile edit never changes the password, then sets
		// the given expiration before updating.
		initRet();

		// 1.检查所要修改的信息
		if (!checkUser(user)) {
			this.setRetCode(-1);
			return;
		}
		if (!checkIsExist(user.getNo())) {
			this.setRetCode(-1);
			return;
		}

		// 2.更新相关信息
		User tmpUser = this.qryUserById(user.getNo());
		// tmpUser is non-null here because checkIsExist just confirmed the number.
		user.setPasswd(tmpUser.getPasswd());
		user.setPasswdExpiration(passwdExpiration);
		this.update(user);
		this.setRetOK();
	}

	public void modUser(User user)
	{
		// Same as the overload above, but the expiration is whatever the incoming view object
		// carries.
		initRet();

		// 1.检查所要修改的信息
		if (!checkUser(user)) {
			this.setRetCode(-1);
			return;
		}
		if (!checkIsExist(user.getNo())) {
			this.setRetCode(-1);
			return;
		}

		// 2.更新相关信息
		User tmpUser = this.qryUserById(user.getNo());
		user.setPasswd(tmpUser.getPasswd());
		this.update(user);
		this.setRetOK();
	}
	
	/**
	 * 查询系统内全部的人员
	 */
	@SuppressWarnings("rawtypes")
	public List qryUser() {
		// Users whose role catalog is 0 are excluded, and results are ordered by user number.
		List list = this.getSysUserDAO().find("from SysUser o where o.sysRole.catalog!=0 order by o.no ");
		return po_vo_list(list);
	}
	
	// 查询系统内全部的人员 分页
	public Map<String,Object> qryUserByPage(String curPage){
		String HQL="from SysUser u where u.sysRole.catalog!=0 order by u.no ";
		// Integer.parseInt throws NumberFormatException for a null or non-numeric page string.
		Integer page = Integer.parseInt(curPage);
		return this.getSysUserDAO().findByPage(HQL, null,page,null);
	}

     // hql自定义查询
	@SuppressWarnings("rawtypes")
	public List qryUserByHQL(String hql) {
		return this.getSysUserDAO().find(hql);
	}
	/**
	 * 查询当前机构及下级机构的人员
	 */
	@SuppressWarnings("rawtypes")
	public List qryUser(String orgId) {
		// The same orgId fills all six placeholders. It matches users whose org number is orgId or
		// whose org has orgId in any of upper1 to upper5.
		Object[] values = { orgId, orgId, orgId, orgId, orgId, orgId };
		String HQL = "from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.catalog!=0";
		List list = this.getSysUserDAO().find(HQL, values);
		return po_vo_list(list);
	}
  // 查询当前机构及下级机构的人员   分页
	public Map<String,Object> qryUserByPage(String orgId,String curPage){
		String HQL="from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.catalog!=0";
		Integer page = Integer.parseInt(curPage);
		List values = new ArrayList();
		// Builds the same six-value parameter list as the non-paged version, as a List for
		// findByPage.
		for (int i = 0;i < 6;i++){
			values.add(orgId);
		}
		return this.getSysUserDAO().findByPage(HQL, values, page,null);
	}
	/**
	 * 查询具有roleId角色的所有人员
	 */
	@SuppressWarnings("rawtypes")
	public List qryUser(Integer roleId) {
		// Unlike most queries here, there is no catalog!=0 filter, so every user with this role
		// number is returned.
		String HQL = "from SysUser t where t.sysRole.no=?";
		List list = this.getSysUserDAO().find(HQL, roleId);
		return po_vo_list(list);
	}
	/**
	 * 按角色名称模糊查询
	 */
	@SuppressWarnings("rawtypes")
	public List qryUserByName(String roleName) {
		log.info("from SysUser t where  t.sysRole.name like '%"+roleName+"%' ");
		// The role name is wrapped in % wildcards and bound as a parameter for a contains-style
		// LIKE match.
		List list = this.getSysUserDAO().find("from SysUser t where  t.sysRole.name like ? ", "%"+roleName+"%");
		return po_vo_list(list);
	}
	/**
	 * 按角色名称模糊查询  分页
	 */
	public Map<String,Object> qryUserByNameByPage(String myOrgNo,String roleName,String curPage) {
		String HQL = "from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.name like ? ";
		List  params =new ArrayList();
		for (int i = 0;i < 6;i++){
			params.add(myOrgNo);
		}
		// The seventh parameter fills the LIKE placeholder after the six org values.
		params.add("%" + roleName + "%");
		Integer page = Integer.parseInt(curPage);
		return this.getSysUserDAO().findByPage(HQL, params,page,null);
	}
	/**
	 * 查询当前机构及下级机构的具有roleId角色的人员
	 */
	@SuppressWarnings("rawtypes")
	public List qryUser(String orgId, Integer roleId) {
		// The role number is bound last to match the trailing t.sysRole.no placeholder. This query
		// has no catalog filter.
		Object[] values = { orgId, orgId, orgId, orgId, orgId, orgId, roleId };
		String HQL = "from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.no=? ";
		List list = this.getSysUserDAO().find(HQL, values);
		return po_vo_list(list);
	}
	/**
	 * 按角色名称模糊查询当前机构及下级机构的具有roleName角色的人员
	 */
	@SuppressWarnings("rawtypes")
	public List qryUser(String orgId, String roleName) {
		// Same org subtree filter, combined with a contains match on the role name.
		Object[] values = { orgId, orgId, orgId, orgId, orgId, orgId, "%" + roleName + "%" };
		String HQL = "from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.name like ? ";
		List list = this.getSysUserDAO().find(HQL, values);
		return po_vo_list(list);
	}
	/**
	 * 按角色名称模糊查询当前机构及下级机构的具有roleName角色的人员   分页
	 */
	public Map<String,Object> qryUserByPage(String orgId, String roleName,String curPage) {
		// Paged version of the role-name search within the org subtree. The page string is parsed
		// before the query is built.
		Integer page = Integer.parseInt(curPage);
		String HQL = "from SysUser t where (t.sysOrg.no=? or t.sysOrg.upper1=? or t.sysOrg.upper2=? or t.sysOrg.upper3=? or t.sysOrg.upper4=? or t.sysOrg.upper5=?) and t.sysRole.name like ? ";
		List values = new ArrayList();
		for (int i = 0; i < 6; i++) {
			values.add(orgId);
		}
		values.add("%" + roleName + "%");
		return this.getSysUserDAO().findByPage(HQL, values, page,null);
	}
	/**
	 * 通过用户ID查询用户
	 */
	public User qryUserById(String userId) {
		SysUser sysUser = null;
		try {
			sysUser = this.getSysUserDAO().findById(userId);
		} catch (RuntimeException re) {
			throw re;
		}
		// po_vo returns null when no entity is found, so callers get null for an unknown number.
		return po_vo(sysUser);
	}

	@SuppressWarnings("rawtypes")
	public List qryUser(String userName, String orgId, Integer roleId) {
		Object[] values = { userName, orgId, orgId, orgId, orgId, orgId, orgId };
		String HQL = "";

		// For 100 or 200 the query matches that exact role. For any other role number it matches
		// users of every role except that one. The user name binds first, followed by six copies
		// of orgId.
		if (roleId == 100 || roleId == 200) {
			HQL = "from SysUser u where u.name=? and u.sysRole.no =" + roleId
					+ " and (u.sysOrg.no=? or u.sysOrg.upper1=? or u.sysOrg.upper2=? or u.sysOrg.upper3=?"
					+ " or u.sysOrg.upper4=? or u.sysOrg.upper5=?)";
		} else {
			HQL = "from SysUser u where u.name=? and u.sysRole.no !=" + roleId
					+ " and (u.sysOrg.no=? or u.sysOrg.upper1=? or u.sysOrg.upper2=? or u.sysOrg.upper3=?"
					+ " or u.sysOrg.upper4=? or u.sysOrg.upper5=?)";
		}
		List list = this.getSysUserDAO().find(HQL, values);
		return po_vo_list(list);
	}

	@SuppressWarnings("rawtypes")
	public List qryAll() {
		// Same query and result as the no-argument qryUser.
		List list = this.getSysUserDAO().find("from SysUser o where o.sysRole.catalog!=0 order by o.no ");
		return po_vo_list(list);
	}
	
	@SuppressWarnings("rawtypes")
	public List qryAllUserByRole(String orgId) {
		// Six copies of orgId for the subtree placeholders, restricted to roles whose catalog is
		// not 0.
		Object[] values = { orgId, orgId, orgId, orgId, orgId, orgId };
		String HQL = "from SysUser o where o.sysRole.catalog!=0 and (o.sysOrg.no=? or o.sysOrg.upper1=? or o.sysOrg.upper2=? or o.sysOrg.upper3=? or o.sysOrg.upper4=? or o.sysOrg.upper5=? ) ";
		List list = this.getSysUserDAO().find(HQL, values);
		return po_vo_list(list);
	}

	public void delUser(UserSession userSession, String userId) {
	}

	public void modUser(UserSession userSession, User user) {
	}

	/**
	 * 重置人员密码为初始密码
	 */
	public void resetUserPasswd(String userId, String passwdExpiration) {
		// Sets the password back to the MD5 of initPasswd and applies the given expiration.
		initRet();
		if (!checkIsExist(userId)) {
			this.setRetCode(-1);
			return;
		}
		User user = qryUserById(userId);

		// 用户密码初始化
		user.setPasswd(EncryptUtil.MD5(UserBOImpl.initPasswd));
		user.setPasswdExpiration(passwdExpiration);
		this.update(user);
		this.setRetOK();
	}

	public void modUserPasswd(String userId, String oldPasswd, String passwd, String passwdExpiration)
	{
		initRet();
		if (!checkIsExist(userId)) {
			this.setRetCode(-1);
			return;
		}
		User user = qryUserById(userId);

		log.debug("人员编号=[" + user.getNo() + "]");
		// The stored password is an MD5 hash, so the old plain password is hashed before
		// comparing. A mismatch sets code -1 and leaves the password unchanged.
		if (!EncryptUtil.MD5(oldPasswd).equals(user.getPasswd())) {
			this.setRetMsg("src.oldPasswordError");
			this.setRetCode(-1);
			return;
		}

		user.setPasswd(EncryptUtil.MD5(passwd));
		log.info("------------------------&&" + passwdExpiration);
		user.setPasswdExpiration(passwdExpiration);

		this.update(user);
		this.setRetOK();
	}

	public void update(Object obj) {
		// Converts the view object to a new entity, loads the persistent entity by its number, and
		// copies values onto it before saving. The incoming user must have a number that exists.
		SysUser tmpSysUser = vo_po((User) obj);
		SysUser aSysUser = this.getSysUserDAO().findById(tmpSysUser.getNo());
		log.debug("oldOrgId=" + tmpSysUser.getSysOrg().getNo());
		log.debug("newOrgId=" + aSysUser.getSysOrg().getNo());
		// The org and role entities from vo_po carry only number and name, and they become the
		// user's associations.
		aSysUser.setSysOrg(tmpSysUser.getSysOrg());
		aSysUser.setSysRole(tmpSysUser.getSysRole());
		ConvertUtils.copy(aSysUser, tmpSysUser);
		this.getSysUserDAO().update(aSysUser);
	}

	private User po_vo(SysUser aSysUser) {
		// A null entity maps to null. Role and org are copied only when present, and the org grade
		// only when the org has one.
		if (aSysUser == null)
			return null;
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

		if (aSysUser.getSysRole() != null) {
			Role aRole = new Role();
			aRole.setNo(aSysUser.getSysRole().getNo());
			aRole.setName(aSysUser.getSysRole().getName());
			aUser.setRole(aRole);
		}

		if (aSysUser.getSysOrg() != null) {
			log.debug("aSysUser.getSysOrg()!=null");
			Org aOrg = new Org();
			aOrg.setNo(aSysUser.getSysOrg().getNo());
			aOrg.setName(aSysUser.getSysOrg().getName());
			aOrg.setStatus(aSysUser.getSysOrg().getStatus());
			if (aSysUser.getSysOrg().getSysOrgGrade() != null) {
				OrgGrade aOrgGrade = new OrgGrade();
				aOrgGrade.setNo(aSysUser.getSysOrg().getSysOrgGrade().getNo());
				aOrgGrade.setName(aSysUser.getSysOrg().getSysOrgGrade().getName());
				aOrg.setOrgGrade(aOrgGrade);
			}
			aUser.setOrg(aOrg);
		}

		return aUser;
	}

	private SysUser vo_po(User aUser) {
		if (aUser == null)
			return null;
		// Builds a new entity from the view object. The org keeps only number and name, so its
		// status and grade are not carried back.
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

		if (aUser.getRole() != null) {
			SysRole aSysRole = new SysRole();
			aSysRole.setNo(aUser.getRole().getNo());
			aSysRole.setName(aUser.getRole().getName());
			aSysUser.setSysRole(aSysRole);
		}

		if (aUser.getOrg() != null) {
			SysOrg aSysOrg = new SysOrg();
			aSysOrg.setNo(aUser.getOrg().getNo());
			aSysOrg.setName(aUser.getOrg().getName());
			aSysUser.setSysOrg(aSysOrg);
		}

		return aSysUser;
	}

	private List<User> po_vo_list(List<SysUser> poList) {
		// Converts every entity in order, so the result has the same size as the input.
		List<User> voList = new ArrayList<User>();
		for (SysUser aSysUser : poList) {
			User aUser = po_vo(aSysUser);
			voList.add(aUser);
		}
		return voList;
	}
}
