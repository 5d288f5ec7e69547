/*
 * Reads organisation grades through the injected SysOrgGradeDAO: the full list in number order,
 * one grade by id, or just a grade's name. Lookups by id go through findById and give null or ""
 * for a missing row instead of failing.
 */
package com.dorralor.xconsole.bo.system.impl;

import com.dorralor.xconsole.bo.system.OrgGradeBO;
import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.basicdao.SysOrgGrade;
import com.dorralor.xconsole.dao.basicdao.SysOrgGradeDAO;
import com.dorralor.xconsole.vo.OrgGrade;

import java.util.ArrayList;
import java.util.List;

/**
 * Organisation grades read through the injected DAO.
 */
public class OrgGradeBOImpl extends RetInfo implements OrgGradeBO {

	private SysOrgGradeDAO sysOrgGradeDAO;

	public SysOrgGradeDAO getSysOrgGradeDAO() {
		return sysOrgGradeDAO;
	}

	public void setSysOrgGradeDAO(SysOrgGradeDAO sysOrgGradeDAO) {
		this.sysOrgGradeDAO = sysOrgGradeDAO;
	}

	/**
	 * Indexed loop over the raw list; each element is cast to SysOrgGrade and converted, so the
	 * result keeps the number order of the query.
	 */
	public List qryOrgGrade() {
		List list = getSysOrgGradeDAO().find("from SysOrgGrade t order by t.no");
		List retList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			retList.add(po_vo((SysOrgGrade) list.get(i)));
		}
		return retList;
	}

	/**
	 * null when no grade has this id, otherwise a vo with its number and name.
	 */
	public OrgGrade qryById(Integer orgGradeId) {
		SysOrgGrade po = getSysOrgGradeDAO().findById(orgGradeId);
		return po == null ? null : po_vo(po);
	}

	/**
	 * Name of the grade with this number ("" when there is none); the organisation list shows it
	 * beside each organisation.
	 */
	public String getSuperOrgName(Integer orgGradeNo) {
		// Returning here for a null number keeps findById from being called with null.
		if (orgGradeNo == null) {
			return "";
		}
		SysOrgGrade po = getSysOrgGradeDAO().findById(orgGradeNo);
		return po == null ? "" : po.getName();
	}

	/**
	 * Copies number and name only; po must not be null.
	 */
	private OrgGrade po_vo(SysOrgGrade po) {
		OrgGrade vo = new OrgGrade();
		vo.setNo(po.getNo());
		vo.setName(po.getName());
		return vo;
	}
}
