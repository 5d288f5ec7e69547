package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.Org;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Organisation upkeep, paging and tree views. qryOrg is overloaded on its second argument (Integer
 * or Object[]), so a bare null there will not compile without a cast.
 */
public interface OrgBO extends IRetInfo {

	/**
	 * 查询所有机构
	 * @return
	 */
	public List qryOrg();

	/**
	 * 分页查询机构
	 * 
	 * @param orgNo
	 * @param curPage
	 * @return
	 */

	public Map<String, Object> qryOrgByPage(String orgNo, String curPage);

	/**
	 * 按名称查询机构
	 * @param orgName
	 * @return
	 */
	public List qryOrg(String orgName);

	/**
	 * 按名称和机构级别查询机构
	 * @param orgName
	 * @param orgGrade
	 * @return
	 */
	public List qryOrg(String orgName, Integer orgGrade);


	/**
	 * 增加机构
	 * @param org
	 */
	public void addOrg(Org org);

	/**
	 * 修改机构
	 * @param org
	 */
	public void modOrg(Org org);

	/**
	 * 删除机构
	 * @param orgNo
	 */
	public void delOrg(String orgNo);

	/**
	 * 判断是否存在机构
	 * @param orgNo
	 * @return
	 */
	public boolean checkIsExist(String orgNo);
	
	/**
	 * Fetches one organisation by its number.
	 */
	public Org getOrgByNo(String orgNo);
	
	/**
	 * 显示所有下级机构,以JoinTree形式生成树
	 * @return
	 */
	public TreeMap qryOrgTree();

	/**
	 * 显示所有下级机构，树的根指定为给定机构
	 * @param rootNo
	 * @return
	 */
	public TreeMap qryOrgTree(String rootNo);

	/**
	 * 显示给定级别的下级机构
	 * @param orgGradeId
	 * @param upperNO
	 * @return
	 */
	public List qryOrgTree(Integer orgGradeId, String upperNO);

	/**
	 * 显示给定机构的下级机构级别
	 * @param orgNo
	 * @return
	 */
	public List getNextOrgGradebyOrgNo(String orgNo);
	
	/**
	 * 查询指定机构的名称
	 * @param orgNo
	 * @return 机构名称
	 */
	public String qryOrgName(String orgNo);
	
	/**
	 * 按功能查询机构
	 * @param hql 
	 * @param paramValue 
	 * @return
	 */
	public List qryOrg(String hql, Object[] paramValue);
	
	/**
	 * Paged query of myOrgNo's organisations by number or grade. The grade and page are passed as text.
	 */
	public Map<String, Object> qryOrgWithNoOrGrade(String myOrgNo,
			String orgNo, String orgGrade, String curPage);
	
	
	/**
	 * 按机构编号模糊查询
	 * @param orgNo
	 * @return
	 */
	public List qryOrgList(String orgNo);
	
	/**
	 * 判断机构是否存在
	 * @param orgNo
	 * @return
	 */
	public boolean checkOrgEx(String orgNo);
}
