package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * An audited module (table SYS_MODULE): no is the fully qualified service class name.
 */
public class SysModule implements Serializable {

	// Fields

	private String no;
	private String name;

	// Constructors

	/** default constructor */
	public SysModule() {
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
