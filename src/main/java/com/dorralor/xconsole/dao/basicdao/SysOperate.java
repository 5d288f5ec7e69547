package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * An audited operation (table SYS_OPERATE): no is the method name, sysModule the module it belongs to.
 */
public class SysOperate implements Serializable {

	// Fields

	private String no;
	private String name;
	private SysModule sysModule;

	// Constructors

	/** default constructor */
	public SysOperate() {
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

	public SysModule getSysModule() {
		return this.sysModule;
	}

	public void setSysModule(SysModule sysModule) {
		this.sysModule = sysModule;
	}

}
