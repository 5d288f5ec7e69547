/*
 * Manages organisation records that form a hierarchy in which each SysOrg row stores its direct
 * parent in upper1 and up to four further ancestors in upper2..upper5. Org view objects are
 * converted to SysOrg rows by vo_po and back by po_vo. Add, modify and delete first set the
 * inherited return code to -1, then run validation helpers that also write the inherited return
 * message, and set 0 only after the DAO call succeeds. The subtree queries find an organisation
 * and its descendants by matching one number against no and every upper column. The paged variants
 * leave counting and slicing to the DAO.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.OrgBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.dao.basicdao.SysOrgDAO;
import com.dorralor.xconsole.dao.basicdao.SysOrgGrade;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;
import com.dorralor.xconsole.vo.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * 机构管理业务实现
 */
public class OrgBOImpl extends RetInfo implements OrgBO {

	/**
	 * Injected through the setter; every method reaches it through getSysOrgDAO, so it must be set
	 * before any other call.
	 */
	private SysOrgDAO sysOrgDAO;
	
	private static Log log = LogFactory.getLog(OrgBOImpl.class);

	public SysOrgDAO getSysOrgDAO() {
		return sysOrgDAO;
	}

	public void setSysOrgDAO(SysOrgDAO sysOrgDAO) {
		this.sysOrgDAO = sysOrgDAO;
	}

	/**
	 * 新增机构
	 */
	public void addOrg(Org org) {
		// Starting at -1 means every early return below reports failure, and only the complete
		// path reaches the 0 at the end.
		setRetCode(-1); 
	
		// 根据机构编号校验是否存在（已存在，返回）
		log.debug("1.根据机构编号校验是否存在");
		// checkIsExist writes a return message in both outcomes, and checkOrg may later overwrite
		// it with its own reason.
		if (checkIsExist(org.getNo()))
			return;

		// 校验机构的合法性
		log.debug("2.校验机构的合法性");
		if (!checkOrg(org))
			return;

		// 保存机构
		log.debug("3.保存机构");
		save(org);
		log.debug("4.结束");
		setRetCode(0);
		return;
	}
	
	/**
	 * vo_po fills only upper1, so the remaining ancestors are derived here by shifting the
	 * parent's chain down one level. For example, parent P with upper1=A and upper2=B gives the
	 * new row upper1=P, upper2=A, upper3=B. The parent's upper5 is dropped, which caps the stored
	 * chain at five levels. If the parent row is not found, upper2..upper5 stay unset.
	 */
	public void save(Object obj){
		
		SysOrg aSysOrg=vo_po((Org)obj);
		//处理super
		if(aSysOrg.getUpper1()!=null&&!aSysOrg.getUpper1().equals("")){
			SysOrg aSuperSysOrg=getSysOrgDAO().findById(aSysOrg.getUpper1());
			if(aSuperSysOrg!=null){
				aSysOrg.setUpper2(aSuperSysOrg.getUpper1());
				aSysOrg.setUpper3(aSuperSysOrg.getUpper2());
				aSysOrg.setUpper4(aSuperSysOrg.getUpper3());
				aSysOrg.setUpper5(aSuperSysOrg.getUpper4());
			}
		}
		getSysOrgDAO().save(aSysOrg);
	}

	/**
	 * 判断机构是否合法
	 * 
	 * @param org
	 *            机构
	 * @return 合法：true 不合法：false
	 */
	public boolean checkOrg(Org org) {
		// The checks run in a fixed order (number, name, grade), and the first one that fails sets
		// the message and returns false.
		if (org.getNo() == null || org.getNo().equals("")) {
			setRetMsg("src.devNoEmpty");
			return false;
		}
		if (org == null || org.getName() == null || org.getName().equals("")) {
			setRetMsg("src.NameEmpty");
			return false;
		}
		if (org.getOrgGrade() == null || org.getOrgGrade().getNo() == null) {
			setRetMsg("src.departmentLevelEmpty");
			return false;
		}

		// An organisation with no parent number is top level and skips the parent and grade-order
		// checks.
		if (org.getSuperOrg() == null || org.getSuperOrg().getNo() == null
				|| org.getSuperOrg().getNo().equals(""))
			return true;
		//检测上级机构
		Org aSuperOrg = getOrgByNo(org.getSuperOrg().getNo());
		// getOrgByNo returns null when no row has that number.
		if(aSuperOrg==null){
			setRetMsg("上级机构已不存在！");
			return false;
		}
		// A child's grade number must be greater than or equal to its parent's. With a parent at
		// grade 2, a child at grade 1 is refused, while grade 2 or 3 is accepted. po_vo always
		// builds an OrgGrade for the parent, so this comparison has a value to read.
		if (org.getOrgGrade().getNo().intValue()< aSuperOrg
				.getOrgGrade().getNo().intValue()) {
			setRetMsg("src.departmentLevelError");
			return false;
		}
		
		return true;
	}

	/**
	 * 根据机构编号校验是否存在（已存在，返回）
	 * 
	 * @param orgNo
	 *            机构编号
	 * @return 存在：true 不存在：false
	 */
	public boolean checkIsExist(String orgNo) {
		// This loads the full Org, including a lookup of its parent, only to test for existence.
		Org aOrg = getOrgByNo(orgNo);
		if (aOrg != null) {
			setRetMsg("src.departmentExist");
			log.debug("机构编号=[" + orgNo + "]已存在");
			return true;
		} else {
			setRetMsg("src.departmentNotExist");
			log.debug("机构编号=[" + orgNo + "]合法");
			return false;
		}
	}

	/**
	 * 删除机构
	 */
	public void delOrg(String no) {
		// 设置错误 返回码 为 -1
		setRetCode(-1);
		// 校验机构是否存在(不存在，返回)
		if (!checkIsExist(no))
			return;
		// Loaded before the checks, because this persistent instance is the one handed to delete.
		SysOrg aSysOrg = getSysOrgDAO().findById(no);
		// 校验机构的合法性：是否有子机构
		if (CheckIsHaveChildren(no.toString())) {
			throw new DataIntegrityViolationException(
					"orgErrMessage.emssage1");
		}

		// 校验机构下是否挂接有设备。
		if (CheckLinkTable("Terminaldef", "orgno", no,0) == 1) {
			throw new DataIntegrityViolationException(
					"orgErrMessage.emssage2");
		}
		// 校验机构下是否有操作员
		if (CheckLinkTable("SysUser", "sysOrg.no", no.toString(),0) == 1) {
			throw new DataIntegrityViolationException(
					"orgErrMessage.emssage8");
		}

		// 调用在DAO对象上的delete方法
		getSysOrgDAO().delete(aSysOrg);
		setRetCode(0);
		return;
	}

	/**
	 * @param tableName
	 * @param columnName
	 * @param value
	 * @return 1:存在关联记录 0：不存在关联记录
	 */
	public int CheckLinkTable(String tableName, String columnName, String value, int pmType) {
		// With pmType 0 the value is bound to one positional parameter. With any other pmType the
		// value is placed directly into the query text, so it must already be in a form the query
		// language accepts there, such as a number. The method returns 1 if at least one row
		// matches and 0 otherwise.
		String HQL=null;
		// pmType=0 按字符串值比较（参数绑定），否则按数值直接比较
		if(pmType==0)
			HQL = "select t." + columnName + " from " + tableName + " t where t."
			   + columnName + "=?";
		else
			HQL = "select t." + columnName + " from " + tableName + " t where t."
			+ columnName + "=" + value;
		
		log.debug("HQL=[" + HQL + "]");
		// The bound form uses the DAO find overload that takes a parameter, and the other form
		// uses the overload without one.
		List list = pmType == 0 ? getSysOrgDAO().find(HQL, value) : getSysOrgDAO().find(HQL);
		log.debug("HQL=[" + HQL + "]");
		if (list != null && list.size() > 0) {
			log.debug("HQL=[" + HQL + "]");
			return 1;
		} else
			return 0;
	}

	/**
	 * 根据机构编号查询机构
	 */
	public Org getOrgByNo(String orgNo) {
		// For a missing row po_vo returns null, the parent block below is skipped, and the method
		// returns null.
		SysOrg aSysOrg=getSysOrgDAO().findById(orgNo);
		Org aOrg=po_vo(aSysOrg);
		//处理父机构
		Org aSuperOrg=new Org();
		if(aSysOrg!=null&&aSysOrg.getUpper1()!=null&&!aSysOrg.getUpper1().equals("")){
			SysOrg aSuperSysOrg=getSysOrgDAO().findById(aSysOrg.getUpper1());
			aSuperOrg.setNo(aSuperSysOrg.getNo());
			aSuperOrg.setName(aSuperSysOrg.getName());
			aOrg.setSuperOrg(aSuperOrg);
		}
		return aOrg;
		
	}

	/**
	 * 修改机构
	 */
	public void modOrg(Org org) {
			// 设置错误 返回码 为 -1
			setRetCode(-1);
			// 校验机构是否存在
			if (!checkIsExist(org.getNo()))
				return;
			// 校验机构的合法性
			if (!checkOrg(org))
				return;
			// 根据id查询原对象并更新
			update(org);
			// Reached only when the organisation exists, checkOrg passes and update does not
			// throw. update throws when the parent changes while descendants exist, and the return
			// code then stays -1.
			setRetCode(0);
			return;
		
	}

	/**
	 * 查询所有机构
	 * 
	 * @return sysOrg List
	 */
	public List qryOrg() {
		System.out.println("查询所有机构qryOrg");
		List list = new ArrayList();
		List list1 = null;
		// Roots are rows whose upper1 is null or blank. The constant '' fills the parent-name
		// column so that each row has the same [SysOrg, name] shape as the rows from the second
		// query.
		list1 = getSysOrgDAO().find(
				"select t1,'' from SysOrg t1 where (t1.upper1=null or t1.upper1='') order by t1.upper1,t1.no");
		if (list1.size() != 0) {
			list.add(list1);
		}
		list1 = getSysOrgDAO().find(
				"select t1,t2.name from SysOrg t1,SysOrg t2 where t1.upper1=t2.no order by t1.upper1,t1.no");
		if (list1.size() != 0) {
			list.add(list1);
		}
		return po_vo_list(list);
	}
	
	//机构查询，分页显示
	public Map<String, Object> qryOrgByPage(String myOrgNo, String curPage) {
		Map<String, Object> sysOrgMap = new HashMap<String,Object>();
		// A non-numeric page string makes parseInt throw NumberFormatException.
		Integer page=Integer.parseInt(curPage);
		String HQL=null;
		String HQLTotalRow=null;
		List<String> params = new ArrayList<String>();
		// Matches the organisation itself plus every row that has myOrgNo in any ancestor column,
		// which is its subtree down to five levels.
		HQL = "from SysOrg t1 where (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?) order by t1.upper1, t1.no";
		HQLTotalRow = "from SysOrg t1 where (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?)";
		// All six placeholders receive the same number, in the order they appear in the query.
		for(int i=0;i<6;i++){
			params.add(myOrgNo);
		}
		//查询信息总数
		Integer totalRow=getSysOrgDAO().getTotalRow(HQLTotalRow,params);
		//分页查询信息,参数依次为：sql语句、查询条件、当前页码、页面容量、total记录集总数、查询模式为显示记录，不为导出
		sysOrgMap = getSysOrgDAO().findPage(HQL,params,page,10,totalRow,1);
		return sysOrgMap;
	}
	

	// 根据名称查询所有机构
	public List qryOrg(String orgName) {
		// 根据部门查
		List list = new ArrayList();
		List list1 = null;
		// The name is wrapped in % on both sides, so the match is a contains match.
		String HQL="select t1,'' from SysOrg t1 where t1.name like ? and (t1.upper1=null or t1.upper1='') order by t1.upper1,t1.no ";
		list1 = getSysOrgDAO().find(HQL,"%"+orgName+"%");
		if (list1.size() != 0) {
			list.add(list1);
		}
		HQL="select t1,t2.name from SysOrg t1,SysOrg t2 where t1.upper1=t2.no and t1.name like ? order by t1.upper1,t1.no";
		list1 = getSysOrgDAO().find(HQL,"%"+orgName+"%");
		if (list1.size() != 0) {
			list.add(list1);
		}
		return po_vo_list(list);
	}

	// 根据名称,级别查询所有机构
	public List qryOrg(String orgName, Integer orgGrade) {

		// 根据部门查
		Object[] values=new Object[2];
		// One array serves both queries because both have the name pattern first and the grade
		// number second.
		values[0]="%"+orgName+"%";
		values[1]=orgGrade;
		List list = new ArrayList();
		List list1 = null;
		String HQL="select t1,'' from SysOrg t1 where  t1.name like ? and t1.sysOrgGrade.no=? and (t1.upper1=null or t1.upper1='') order by t1.upper1,t1.no ";
		list1 = getSysOrgDAO().find(HQL,values);
		if (list1.size() != 0) {
			list.add(list1);
		}
		
		HQL="select t1,t2.name from SysOrg t1,SysOrg t2 where t1.upper1=t2.no and t1.name like ? and t1.sysOrgGrade.no=? order by t1.upper1,t1.no";
		list1 = getSysOrgDAO()
				.find(HQL,values);
		
		if (list1.size() != 0) {
			list.add(list1);
		}
		
		return po_vo_list(list);
	}

	//根据机构编号和机构级别分页查询机构
	public Map<String, Object> qryOrgWithNoOrGrade(String myOrgNo, String orgNo, String orgGrade, String curPage) {
		
		// The three ifs test mutually exclusive combinations of empty strings, so at most one of
		// them builds the query. values follows the placeholder order. For example, orgNo "01",
		// orgGrade "3" and myOrgNo "A" give ["%01%", 3, "A" x6].
		Map<String, Object> sysOrgMap = new HashMap<String,Object>();
		
		List values= new ArrayList();
		Integer page=Integer.parseInt(curPage);
		String HQL=null;
		String HQLTotalRow=null;
		//根据机构编号和机构级别来查询所有机构
		if(!"".equals(orgNo) && !"".equals(orgGrade)){  //机构编号和机构级别都不为空
			HQL="from SysOrg t1 where t1.no like ? and t1.sysOrgGrade.no=? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?) order by t1.upper1, t1.no";
			HQLTotalRow="from SysOrg t1 where t1.no like ? and t1.sysOrgGrade.no=? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?)";
			values.add("%"+orgNo+"%");
			values.add(Integer.parseInt(orgGrade));
			for(int i=0;i<6;i++){
				values.add(myOrgNo);
			}
		}if("".equals(orgNo) && !"".equals(orgGrade)){  //仅机构级别不为空
			HQL="from SysOrg t1 where t1.sysOrgGrade.no=? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?) order by t1.upper1, t1.no";
			HQLTotalRow="from SysOrg t1 where t1.sysOrgGrade.no=? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?)";
			values.add(Integer.parseInt(orgGrade));
			for(int i=0;i<6;i++){
				values.add(myOrgNo);
			}
		}
		if(!"".equals(orgNo) && "".equals(orgGrade)){ //仅机构编号不为空
			HQL="from SysOrg t1 where t1.no like ? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?) order by t1.upper1, t1.no";
			HQLTotalRow="from SysOrg t1 where t1.no like ? and (t1.no=? or t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=?)";
			values.add("%"+orgNo+"%");
			for(int i=0;i<6;i++){
				values.add(myOrgNo);
			}
		}
		//查询信息总数
		Integer totalRow=getSysOrgDAO().getTotalRow(HQLTotalRow,values);
		//分页查询信息,参数依次为：sql语句、查询条件、当前页码、页面容量、total记录集总数、查询模式为显示记录，不为导出
		sysOrgMap = getSysOrgDAO().findPage(HQL,values,page,10,totalRow,1);
		
		return sysOrgMap;
	}
	
		
	/**
	 * Every organisation is put into a TreeMap under a string counter key, with its no, name and
	 * father (upper1). The keys are strings, so the map iterates "1", "10", "11", …, "2" instead
	 * of in numeric order once there are ten or more entries.
	 */
	public TreeMap qryOrgTree() {
		
		String HQL = "from SysOrg t1 order by t1.upper1,t1.no";
		List orgList = getSysOrgDAO().find(HQL);
		Iterator iterator = orgList.iterator();
		int i = 1;
		TreeMap orgTreeMap = new TreeMap();
		while (iterator.hasNext()) {
			SysOrg org = (SysOrg) iterator.next();
			HashMap tmp = new HashMap();
			tmp.put("no", org.getNo());
			tmp.put("name", org.getName());
			tmp.put("father", org.getUpper1());
			orgTreeMap.put(String.valueOf(i), tmp);
			i++;
			log.debug("qryOrgTree---22---有权限的机构编号=[" + tmp.get("no")
					+ "] 名称=[" + tmp.get("name") + "]");
		}
		return orgTreeMap;
	}
	/*************************************************
	 * Description :根据机构id,取结果放到树中
	 * returns  :TreeMap
	 * pmParam 	:
	 *************************************************/
	public TreeMap qryOrgTree(String orgId) {
		
		// This uses the same subtree filter as the paged query, but ordered by number only. The
		// entries have the same shape and key order as those from the parameterless qryOrgTree.
		String HQL = "from SysOrg as a where  a.no=? or upper1=? or upper2=? or upper3=? or upper4=? or upper5=?  order by a.no asc";
		Object[] values=new Object[]{orgId,orgId,orgId,orgId,orgId,orgId};
		List orgList = getSysOrgDAO().find(HQL,values);
		if (orgList == null) {
			return null;
		}
		int i = 1;
		//保存到treemap格式
		TreeMap orgTreeMap = new TreeMap();
		//遍历机构列表
		Iterator iterator = orgList.iterator();
		while (iterator.hasNext()) {
			
			SysOrg org = (SysOrg) iterator.next();
			HashMap tmp = new HashMap();
			tmp.put("no", org.getNo());
			tmp.put("name", org.getName());
			tmp.put("father", org.getUpper1());
			orgTreeMap.put(String.valueOf(i), tmp);
			i++;
			log.debug("qryOrgTree---11---有权限的机构编号=[" + tmp.get("no")
					+ "] 名称=[" + tmp.get("name") + "]");
		}
		return orgTreeMap;
	}
	
	
	/*
	 * @功能：根据机构id,取结果放到树中
	 */
	public List qryOrgList(String orgId) {
		
		// Returns the raw SysOrg entities of the subtree, with no conversion to Org.
		String HQL = "from SysOrg as a where a.no=? or upper1=? or upper2=? or upper3=? or upper4=? or upper5=? order by a.no asc";
		//使用多个参数，使用动态设置参数
		Object[] values=new Object[]{orgId,orgId,orgId,orgId,orgId,orgId};
		List orgList = getSysOrgDAO().find(HQL,values);
		
		return orgList;
	}
	

	/**
	 * 根据机构查询其下级机构
	 * 
	 * @param Integer
	 *            curUserOrgTypeId, String curUserOrgId
	 * @return List<SysOrg>
	 */
	public List qryOrgTree(Integer curUserOrgTypeId, String curUserOrgId) {

		// The type id is only tested for null. Apart from that it has no effect, and the result
		// equals qryOrgList(curUserOrgId).
		if (curUserOrgTypeId == null) {
			return null;
		}

		return qryOrgList(curUserOrgId);
	}
	

	/**
	 * 查询机构的下一机构级别
	 * 
	 * @param orgId
	 * @return
	 */
	public List getNextOrgGradebyOrgNo(String orgId) {

		// Picks the smallest grade number strictly above the organisation's current grade and
		// returns it as [no, name] rows. For example, with grades 1, 2 and 4 and an organisation
		// at grade 2, the row for grade 4 is returned. The list is empty when the organisation
		// already has the highest grade.
		String HQL = "select tb.no,tb.name from SysOrgGrade tb where tb.no in ( select min(tb1.no) from SysOrgGrade tb1 where tb1.no > (select t.sysOrgGrade.no from SysOrg t where t.no=?))";
		log.info("HQL=" + HQL);
		return getSysOrgDAO().find(HQL, orgId);
	}
	/**
	 * Returns null when no row has that number, and the name otherwise.
	 */
	public String qryOrgName(String orgId) {
		//根据机构编号查询机构名称
		SysOrg org= getSysOrgDAO().findById(orgId);
		if(org==null)
			return null;
		return org.getName();
	}

	/**
	 * 更新方法
	 * @param obj
	 */	
	public void update(Object obj){
		
		// tmpSysOrg is a detached copy built from the form. Its fields are copied onto the
		// persistent row loaded below, and that row is what gets updated.
		SysOrg tmpSysOrg=vo_po((Org)obj);
		
		log.debug("tmpSysOrg.getUpper1()="+tmpSysOrg.getUpper1());
		SysOrg aSysOrg = null;
		aSysOrg = getSysOrgDAO().findById(tmpSysOrg.getNo());

		if (aSysOrg.getUpper1()!=null)
			log.debug("aSysOrg.getUpper1()=" + aSysOrg.getUpper1());
		// This fires when the parent is set, cleared or changed; null and "" both mean no parent, so
		// null to "" is no change. Descendants keep their own copies of upper1..upper5, which are not
		// rewritten here, so the move is refused while any descendant exists.
		if (((tmpSysOrg.getUpper1() != null && aSysOrg.getUpper1() == null) || 
				(tmpSysOrg.getUpper1() == null && aSysOrg.getUpper1() != null)|| 
				(tmpSysOrg.getUpper1() != null && aSysOrg.getUpper1() != null && !tmpSysOrg
				.getUpper1().equals(aSysOrg.getUpper1())))
				&& !((tmpSysOrg.getUpper1() == null || tmpSysOrg.getUpper1().equals(""))
						&& (aSysOrg.getUpper1() == null || aSysOrg.getUpper1().equals("")))) {
			if (CheckIsHaveChildren(tmpSysOrg.getNo())) {
				throw new DataIntegrityViolationException(
						"src.orgMessage1");
			}
		}
		
		
		// Ancestors are recomputed the same way as in save, by shifting the new parent's chain
		// down one level.
		if(tmpSysOrg.getUpper1()!=null&&!tmpSysOrg.getUpper1().equals("")){
			SysOrg aSuperSysOrg=getSysOrgDAO().findById(tmpSysOrg.getUpper1());
			if(aSuperSysOrg!=null){
				tmpSysOrg.setUpper2(aSuperSysOrg.getUpper1());
				tmpSysOrg.setUpper3(aSuperSysOrg.getUpper2());
				tmpSysOrg.setUpper4(aSuperSysOrg.getUpper3());
				tmpSysOrg.setUpper5(aSuperSysOrg.getUpper4());
			}
		}
		// Every editable field is overwritten, including upper1..upper5 even when the parent is
		// unchanged. The number is not copied because it is the key the row was loaded by.
		aSysOrg.setAddress(tmpSysOrg.getAddress());
		aSysOrg.setEmail(tmpSysOrg.getEmail());
		aSysOrg.setFax(tmpSysOrg.getFax());
		aSysOrg.setLinkman(tmpSysOrg.getLinkman());
		aSysOrg.setMobile(tmpSysOrg.getMobile());
		aSysOrg.setAreaNo(tmpSysOrg.getAreaNo());
		aSysOrg.setName(tmpSysOrg.getName());
		aSysOrg.setStatus(tmpSysOrg.getStatus());
		aSysOrg.setSysOrgGrade(tmpSysOrg.getSysOrgGrade());
		aSysOrg.setTelephone(tmpSysOrg.getTelephone());
		aSysOrg.setUpper1(tmpSysOrg.getUpper1());
		aSysOrg.setUpper2(tmpSysOrg.getUpper2());
		aSysOrg.setUpper3(tmpSysOrg.getUpper3());
		aSysOrg.setUpper4(tmpSysOrg.getUpper4());
		aSysOrg.setUpper5(tmpSysOrg.getUpper5());

		getSysOrgDAO().update(aSysOrg);
	}
	

	public boolean CheckIsHaveChildren(String orgNo) {

		// The same number is bound to all five ancestor columns, so any row within five levels
		// below counts as a child.
		Object[] values=new Object[]{orgNo, orgNo, orgNo, orgNo, orgNo};
		String HQL="select t1.no from SysOrg t1 where t1.upper1=? or t1.upper2=? or t1.upper3=? or t1.upper4=? or t1.upper5=? ";
		log.debug("HQL="+HQL);
		List list1 = getSysOrgDAO().find(HQL,values);
		log.debug("list1="+list1);
		log.debug("list1.size()="+list1.size());
		if (list1.size() != 0) {
			return true;
		}

		return false;
	}
	
	/**
	 * The super organisation chain is built as nested Orgs that carry only numbers, and it stops
	 * at the first null upper column. For example, upper1=P, upper2=A and upper3=null give the
	 * chain P → A. When upper1 is null, the super organisation is still a non-null Org with a null
	 * number, and po_vo_list relies on that.
	 */
	private Org po_vo(SysOrg aSysOrg){
		
		if(aSysOrg==null)
			return null;
		
		Org aOrg=new Org();
		aOrg.setAddress(aSysOrg.getAddress());
		aOrg.setEmail(aSysOrg.getEmail());
		aOrg.setFax(aSysOrg.getFax());
		aOrg.setLinkMan(aSysOrg.getLinkman());
		aOrg.setMobile(aSysOrg.getMobile());
		aOrg.setName(aSysOrg.getName());
		aOrg.setNo(aSysOrg.getNo());
		aOrg.setStatus(aSysOrg.getStatus());
		
		Region aRegion=new Region();
		aRegion.setNo(aSysOrg.getAreaNo());
		aOrg.setRegion(aRegion);
	
		Org aOrg1=new Org();
		if(aSysOrg.getUpper1()==null){
			aOrg1.setNo(null);
		}else{
			aOrg1.setNo(aSysOrg.getUpper1());
			Org aOrg2=new Org();
			if(aSysOrg.getUpper2()==null){
				aOrg2.setNo(null);
			}else{
				aOrg2.setNo(aSysOrg.getUpper2());
				Org aOrg3=new Org();
				if(aSysOrg.getUpper3()==null){
					aOrg1.setSuperOrg(aOrg2);
				}else{
					aOrg3.setNo(aSysOrg.getUpper3());
					Org aOrg4=new Org();
					if(aSysOrg.getUpper4()==null){
						aOrg2.setSuperOrg(aOrg3);
						aOrg1.setSuperOrg(aOrg2);
					}else{
						aOrg4.setNo(aSysOrg.getUpper4());
						Org aOrg5=new Org();
						if(aSysOrg.getUpper5()==null){
							aOrg3.setSuperOrg(aOrg4);
							aOrg2.setSuperOrg(aOrg3);
							aOrg1.setSuperOrg(aOrg2);
						}else{
							aOrg5.setNo(aSysOrg.getUpper5());
							aOrg4.setSuperOrg(aOrg5);
							aOrg3.setSuperOrg(aOrg4);
							aOrg2.setSuperOrg(aOrg3);
							aOrg1.setSuperOrg(aOrg2);
						}
					}
				}
			}
		}
		aOrg.setSuperOrg(aOrg1);
		aOrg.setTelephone(aSysOrg.getTelephone());
		
		OrgGrade aOrgGrade = new OrgGrade();
		// Reads the grade association directly, so the row must have a grade set.
		aOrgGrade.setNo(aSysOrg.getSysOrgGrade().getNo());
		aOrgGrade.setName(aSysOrg.getSysOrgGrade().getName());
		aOrg.setOrgGrade(aOrgGrade);
	
		return aOrg;
	}
	/**
	 * Only upper1 is taken from the super organisation. save and update derive upper2..upper5
	 * afterwards. A region is optional, but an OrgGrade is required.
	 */
	private SysOrg vo_po(Org aOrg){
		
		if(aOrg==null)
			return null;
		
		SysOrg aSysOrg=new SysOrg();
		aSysOrg.setAddress(aOrg.getAddress());
		if(aOrg.getRegion()!=null)
			aSysOrg.setAreaNo(aOrg.getRegion().getNo());
		aSysOrg.setEmail(aOrg.getEmail());
		aSysOrg.setFax(aOrg.getFax());
		aSysOrg.setLinkman(aOrg.getLinkMan());
		aSysOrg.setMobile(aOrg.getMobile());
		aSysOrg.setName(aOrg.getName());
		aSysOrg.setNo(aOrg.getNo());
		aSysOrg.setStatus(aOrg.getStatus());
		aSysOrg.setTelephone(aOrg.getTelephone());
		if(aOrg.getSuperOrg()!=null&&!aOrg.getSuperOrg().equals("")){
			aSysOrg.setUpper1(aOrg.getSuperOrg().getNo());
		}
	
		SysOrgGrade aSysOrgGrade = new SysOrgGrade();
		aSysOrgGrade.setNo(aOrg.getOrgGrade().getNo());
		aSysOrg.setSysOrgGrade(aSysOrgGrade);
		
		return aSysOrg;
	}
	/**
	 * Takes a list of groups, each a list of Object[] rows in which [0] is the SysOrg and [1] is
	 * the parent name. For root rows that name is ''.
	 */
	private List<Org> po_vo_list(List poList){
		
		List<Org> voList=new ArrayList<Org>();
		Iterator ito=poList.iterator();
		Iterator it=null;
		while(ito.hasNext()){
			Org aOrg=null;
			Object[] arrayOrg=null;
			it=((List)ito.next()).iterator();
			while(it.hasNext()){
				arrayOrg=(Object[])it.next();
				aOrg=po_vo((SysOrg)arrayOrg[0]);
				Org aSuperOrg=aOrg.getSuperOrg();
				aSuperOrg.setName((String)arrayOrg[1]);
				aOrg.setSuperOrg(aSuperOrg);
				voList.add(aOrg);
			}
		}
		return voList;
	}
	
	//查询所有机构(Object[]集合)
	public List qryOrg(String hql,Object[] paramValue) {
		//根据部门查
		return getSysOrgDAO().find(hql, paramValue);
	}

	/**
	 * Unlike checkIsExist, this leaves the return message untouched and skips the parent lookup.
	 */
	public boolean checkOrgEx(String orgno) {
		SysOrg sysOrg=getSysOrgDAO().findById(orgno);
		if(sysOrg==null)
			return false;
		return true;
	}

}
