package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * Display name for an XML element name of the audit text (table SYS_NAME).
 */
public class SysName implements Serializable {

	// Fields

	private String no;
	private String name;

	// Constructors

	/** default constructor */
	public SysName() {
	}

	// Property accessors

	public String getNo() {
		return this.no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
