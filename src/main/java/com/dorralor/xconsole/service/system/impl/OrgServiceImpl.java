/*
 * Serves organisation management by passing calls to an OrgBO and an OrgGradeBO. The write methods
 * preset a failure message key, run the BO call, then copy the BO's own code and message when its
 * code is nonzero, so this object's result state mirrors the BO's and callers read it after each
 * call. The query methods return BO results directly, except the permission-filtered qryOrg, which
 * keeps only organisations whose numbers are keys of a given map, and qryOrgByPage, which pairs
 * each organisation on a page with the name of its superior grade.
 */
package com.dorralor.xconsole.service.system.impl;

import com.dorralor.xconsole.bo.system.OrgBO;
import com.dorralor.xconsole.bo.system.OrgGradeBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysOrg;
import com.dorralor.xconsole.service.system.OrgService;
import com.dorralor.xconsole.vo.Org;
import com.dorralor.xconsole.vo.OrgGrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 机构表service
 *
 */
public class OrgServiceImpl extends RetInfo implements OrgService
{
	
    private OrgBO orgBO;
    private OrgGradeBO orgGradeBO;
    private static Log log=LogFactory.getLog(OrgServiceImpl.class);
	
	public OrgBO getOrgBO() 
	{
		return orgBO;
	}
	
	public void setOrgBO(OrgBO orgBO) 
	{
		this.orgBO = orgBO;
	}
	
	public OrgGradeBO getOrgGradeBO()
	{
		return orgGradeBO;
	}
	
	public void setOrgGradeBO(OrgGradeBO orgGradeBO)
	{
		this.orgGradeBO = orgGradeBO;
	}

	/**
	 * 新增机构
	 */
	public int addOrg(Org org)
	{
		// Only the message is preset here; the BO's result then decides both fields, giving the
		// BO's code and message on failure and 0 with the success key otherwise.
		setRetMsg("src.AddOrgFai");
		getOrgBO().addOrg(org);
		if( getOrgBO().getRetCode()!=0 )
		{
			setRetMsg( getOrgBO().getRetMsg() );
			setRetCode( getOrgBO().getRetCode() );
			log.debug("添加失败结束");
			return getOrgBO().getRetCode();
		}
		setRetMsg("src.AddOrgSuc");
		setRetCode(0);
		log.debug("添加成功结束");
		return 0;
	}

	/**
	 * 删除机构
	 * @param org
	 * @param orgType
	 * @return
	 */

	public int delOrg(Org org, int orgType)
	{
		// Only the organisation number reaches the BO, and orgType plays no part in the result.
		setRetMsg("src.RemoveOrgFailed");
		getOrgBO().delOrg(org.getNo());
		if( getOrgBO().getRetCode()!=0 )
		{
			setRetMsg( getOrgBO().getRetMsg() );
			setRetCode( getOrgBO().getRetCode() );
			log.debug("删除失败结束");
			return getOrgBO().getRetCode();
		}
		setRetMsg("src.RemoveOrgSuccess");
		setRetCode(0);
		log.debug("删除机构成功结束");
		return 0;
	}
	
	/**
	 * Only org.getNo() is passed on, so org must be non-null but its other fields are not read.
	 */
	public int delOrg(Org org){
		setRetMsg("src.RemoveOrgFailed");
		getOrgBO().delOrg(org.getNo());
		if( getOrgBO().getRetCode()!=0 )
		{
			setRetMsg( getOrgBO().getRetMsg() );
			setRetCode( getOrgBO().getRetCode() );
			log.debug("删除失败结束");
			return getOrgBO().getRetCode();
		}
		setRetMsg("src.RemoveOrgSuccess");
		setRetCode(0);
		log.debug("删除机构成功结束");
		return 0;
	}
	
	/**
	 * 按机构号查询机构
	 */
	public Org getOrgByNo(String no)
	{
		return getOrgBO().getOrgByNo(no);
	}
	
	/**
	 * 修改机构
	 */
	public int modOrg(Org org)
	{
		setRetMsg("src.ModOrgFai");
		getOrgBO().modOrg(org);
		if( getOrgBO().getRetCode()!=0 )
		{
			setRetMsg( getOrgBO().getRetMsg() );
			setRetCode( getOrgBO().getRetCode() );
			log.debug("修改失败结束");
			return getOrgBO().getRetCode();
		}
		setRetMsg("src.ModOrgSuc");
		setRetCode(0);
		log.debug("修改机构成功结束");
		return 0;
	}
	
	/**
	 * 查询机构列表
	 */
	public List qryOrg()
	{
		return getOrgBO().qryOrg();
	}
	
	/**
	 * 查询机构列表（根据角色获得权限的机构）
	 */
	public List qryOrg( HashMap orgMap , String no , String name , String grade  )
	{
		// A non-empty no wins over name and grade; with no empty, an empty grade queries by name
		// alone, otherwise grade goes through Integer.valueOf, which throws NumberFormatException
		// for non-numeric text; no and grade must be non-null since equals is called on them.
		List orgList =null;
		//以机构号查询
		if( !no.equals("") )
		{
			Org org = getOrgBO().getOrgByNo( no );
			List l = new ArrayList();
			if( org!=null ) l.add( org );
			orgList = l;
		}else if ( grade.equals("") )
		{
			orgList = getOrgBO().qryOrg( name );
		} else
		{
			orgList = getOrgBO().qryOrg( name , Integer.valueOf(grade) );
		}
		
		// This loop only logs the permitted keys; it does not change the result.
		Iterator it = orgMap.keySet().iterator();
		while( it.hasNext() ){
			log.debug("有权限的机构=["+it.next()+"]");
		}
		// BO order is kept and only the map's keys matter: with keys {A, B} and a BO result A, C,
		// the method returns [A].
		List retList = new ArrayList();
		for (int i=0;i<orgList.size();i++)
		{
			Org aOrg = (Org)orgList.get(i);
			log.debug("查询机构=["+aOrg.getNo()+"]");
			if ( orgMap.containsKey( aOrg.getNo() ) )
			{
				retList.add( aOrg );
			}
		}
		return retList;
	}
	
	/**
	 * 按分页查询机构
	 * @param myOrgNo 机构操作员所在机构
	 * @param orgNo 输入查询的机构编号
	 * @param orgGrade 输入查询的机构等级
	 * @param curPage 当前页码
	 * @return
	 */
	public Map<String,Object> qryOrgByPage(String myOrgNo,String orgNo,String orgGrade,String curPage)
	{
		Map<String,Object> sysOrgMap = new HashMap<String,Object>();
		// "".equals treats null as non-empty, so a null orgNo or orgGrade takes the filtered
		// branch.
		if("".equals(orgNo)&& "".equals(orgGrade)){
			sysOrgMap =  getOrgBO().qryOrgByPage( myOrgNo , curPage );
		}else{
			sysOrgMap =  getOrgBO().qryOrgWithNoOrGrade(myOrgNo,orgNo,orgGrade,curPage);
		}
		// The BO's map is updated in place: its result list of SysOrg is replaced by Object[]{org,
		// superior grade name} pairs, and the other entries are passed back untouched.
		List<SysOrg> orgList = (List<SysOrg>)sysOrgMap.get("result");
		List<Object[]> retList = new ArrayList<Object[]>();
		for (SysOrg aOrg : orgList){
			Object [] o = new Object[2];
			o[0] = aOrg;
			// Each row costs one OrgGradeBO lookup, keyed by the organisation's grade number
			// rather than its own number.
			o[1] = this.getSuperOrgName(aOrg.getSysOrgGrade().getNo());
			retList.add(o);
		}
		sysOrgMap.put("result", retList);
		return sysOrgMap;
	}
	
	/**
	 * 查询机构等级列表
	 */
	public List qryOrgGrade()
	{
		return getOrgGradeBO().qryOrgGrade();
	}
	
	/**
	 * 查询机构树
	 */
	public TreeMap qryOrgTree(String no)
	{
		return getOrgBO().qryOrgTree(no);
	}
	
	/**
	 * 查询机构树
	 * @return
	 */
	public TreeMap qryOrgTree()
	{
		return getOrgBO().qryOrgTree();
	}

	/* 
	 * 根据机构号获得其下级机构等级列表
	 * @param orgNo 机构号
	 * @return list 下级机构等级列表
	 */
	public List getNextOrgGradebyOrgNo(String orgNo)
	{
		return this.getOrgBO().getNextOrgGradebyOrgNo(orgNo);
	}
	
	/**
	 * 根据机构等级编号查询机构等级
	 * @param orgGradeNo 机构等级编号
	 * @return orgGrade 机构等级
	 */
	public OrgGrade getOrgGradebyOrgGradeNo(Integer orgGradeNo)
	{
		return this.getOrgGradeBO().qryById(orgGradeNo);
	}
	
	public String qryOrgName(String no){
		return this.getOrgBO().qryOrgName(no);
	}
	
	/**
	 *根据hql 语句查询机构
	 */
	public List qryOrg(String hql,Object[] paramValue)
	{
		return this.getOrgBO().qryOrg( hql , paramValue );
	}
	
	/**
	 * 获得某机构下的所有机构及机构等级
	 */
	public List qryAuthoriedOrg(String tOrgNo)
	{
		return this.getOrgBO().qryOrgList( tOrgNo );
	}
	
	/**
	 * 机构是否可删
	 */
	public boolean checkOrgEx(String orgno){
		// Per the interface, true means the organisation may be deleted; the decision is made
		// entirely by the OrgBO.
		return getOrgBO().checkOrgEx(orgno);
	}
	
	/**
	 * 获取某个机构上级机构名称
	 * @param grade
	 * @return
	 */
	public String getSuperOrgName(Integer grade){
		// The lookup takes a grade number, not an organisation number, and the name comes from the
		// OrgGradeBO.
		return getOrgGradeBO().getSuperOrgName(grade);
	}
}
