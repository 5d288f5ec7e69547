package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * Grade of an organisation (table SYS_ORG_GRADE); a smaller number is a higher level.
 */
public class SysOrgGrade implements Serializable {

	// Fields

	private Integer no;
	private String name;

	// Constructors

	/** default constructor */
	public SysOrgGrade() {
	}

	// Property accessors

	public Integer getNo() {
		return this.no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
