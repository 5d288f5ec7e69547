/*
 * Per-thread record behind LogAudit, holding the user id and name, date text, the xml text,
 * module, operate and note. There is no constructor logic, so each new instance starts with every
 * field null.
 */
package com.dorralor.xconsole.vo;

public class LogAudit_local {
	private String userId; // 用户编码（ID）
	private String userName; // 用户名
	private String date; // 时间
	/**
	 * LogAudit's getXml and setXml map to this field; unlike Audit, there is no separate types
	 * field.
	 */
	private String xml; // 参数
	private Module module; // 模块
	private Operate operate; // 操作
	private String note;// 备注
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String aUserId) {
		this.userId = aUserId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String aUserName) {
		this.userName = aUserName;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String aDate) {
		this.date = aDate;
	}

	public String getXml() {
		return this.xml;
	}

	public void setXml(String aXml) {
		this.xml = aXml;
	}

	public Module getModule() {
		return this.module;
	}

	public void setModule(Module aModule) {
		this.module = aModule;
	}

	public Operate getOperate() {
		return this.operate;
	}

	public void setOperate(Operate aOperate) {
		this.operate = aOperate;
	}
}
