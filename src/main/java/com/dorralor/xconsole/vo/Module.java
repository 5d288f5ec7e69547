package com.dorralor.xconsole.vo;

/**
 * Audited module: no is the fully qualified name of the service class, name its display name.
 */
public class Module {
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
