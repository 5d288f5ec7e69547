package com.dorralor.xconsole.service.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 机构列表管理biz接口
 *
 */
public interface OrgService extends IRetInfo
{
	/**
	 * 查询机构列表
	 * @return
	 */
	public List qryOrg();
	
	/**
	 * 查询机构列表（根据角色获得权限的机构）
	 * @return
	 */
	public List qryOrg(HashMap orgMap, String no, String name, String grade);
	
	/**
	 * 新增机构
	 * @param org
	 * @return
	 */
	public int addOrg(Org org);
	
	/**
	 * 修改机构
	 * @param org
	 * @return
	 */
	public int modOrg(Org org);

	/**
	 * 删除机构
	 * @param org
	 * @return
	 */
	public int delOrg(Org org);
	
	/**
	 * 按机构号查询机构 
	 * @param no
	 * @return
	 */
	public Org getOrgByNo(String no);
	
	/**
	 * 查询机构等级列表
	 * @return
	 */
	public List qryOrgGrade();
	
	/**
	 * 查询机构树
	 * @return
	 */
	public TreeMap qryOrgTree(String no);
	
	/**
	 * 查询机构树
	 * @return
	 */
	public TreeMap qryOrgTree();

	/**
	 * 根据机构号获得其下级机构等级列表
	 * @param orgNo 机构号
	 * @return list 下级机构等级列表
	 */
	public List getNextOrgGradebyOrgNo(String orgNo);
	
	/**
	 * 根据机构等级编号查询机构等级
	 * @param orgGradeNo 机构等级编号
	 * @return orgGrade 机构等级
	 */
	public OrgGrade getOrgGradebyOrgGradeNo(Integer orgGradeNo);
	
	/**
	 * 根据机构号查询机构名称
	 * @param no
	 * @return
	 */
	public String qryOrgName(String no);
	
	/**
	 * 根据hql 语句查询机构
	 * @param hql hql语句
	 * @param paramValue 参数
	 * @return
	 */
	public List qryOrg(String hql, Object[] paramValue);
	
	/**
	 * 按分页查询机构
	 * @param myOrgNo 机构操作员所在机构
	 * @param orgNo 输入查询的机构编号
	 * @param orgGrade 输入查询的机构等级
	 * @param curPage 当前页码
	 * @return
	 */
	public Map<String,Object> qryOrgByPage(String myOrgNo,String orgNo,String orgGrade,String curPage);
	
	/**
	 * 获得某机构下的所有机构及机构等级
	 * @param tOrgNo
	 * @return
	 */
	public List qryAuthoriedOrg(String tOrgNo);
	
	/**
	 * 机构是否可删
	 * @param string
	 * @return true-可删除  false-不能删除
	 */
	public boolean checkOrgEx(String string);
	
	/**
	 * 获取某个机构上级机构名称
	 * @param grade
	 * @return
	 */
	public String getSuperOrgName(Integer grade);
}
