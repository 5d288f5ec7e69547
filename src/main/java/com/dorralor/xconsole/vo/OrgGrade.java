package com.dorralor.xconsole.vo;

import java.io.Serializable;

/**
 * Grade of an organisation; a smaller number is a higher level. Serializable because Org is.
 */
public class OrgGrade implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer no;
	private String name;

	public Integer getNo() {
		return this.no;
	}

	public void setNo(Integer aNo) {
		this.no = aNo;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

}
