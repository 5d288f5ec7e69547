/*
 * Declares organisation-grade lookups: all grades, one grade by id, and a superior organisation
 * name.
 */
package com.dorralor.xconsole.bo.system;

import com.dorralor.xconsole.common.IRetInfo;
import com.dorralor.xconsole.vo.OrgGrade;

import java.util.List;

public interface OrgGradeBO extends IRetInfo{
	public List qryOrgGrade();

	public OrgGrade qryById(Integer orgGradeId);

	public String getSuperOrgName(Integer orgGradeNo);
}
