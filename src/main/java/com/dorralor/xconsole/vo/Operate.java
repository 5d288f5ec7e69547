package com.dorralor.xconsole.vo;

/**
 * Audited operation: no is the method name, name its display name.
 */
public class Operate {
	private String no;
	private String name;

	public String getNo() {
		return this.no;
	}

	public void setNo(String aNo) {
		this.no = aNo;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String aName) {
		this.name = aName;
	}

}
