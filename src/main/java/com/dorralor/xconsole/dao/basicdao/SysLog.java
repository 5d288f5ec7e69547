package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * An audit log row (table SYS_LOG), keyed by user and time. xml is the XStream text of the
 * audited call's arguments; sysModule is the service class and sysOperate the method.
 */
public class SysLog implements Serializable {

	// Fields

	private SysLogId id;
	private String username;
	private String xml;
	private String note;
	private SysModule sysModule;
	private SysOperate sysOperate;

	// Constructors

	/** default constructor */
	public SysLog() {
	}

	// Property accessors

	public SysLogId getId() {
		return this.id;
	}

	public void setId(SysLogId id) {
		this.id = id;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getXml() {
		return this.xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public SysModule getSysModule() {
		return this.sysModule;
	}

	public void setSysModule(SysModule sysModule) {
		this.sysModule = sysModule;
	}

	public SysOperate getSysOperate() {
		return this.sysOperate;
	}

	public void setSysOperate(SysOperate sysOperate) {
		this.sysOperate = sysOperate;
	}

}
