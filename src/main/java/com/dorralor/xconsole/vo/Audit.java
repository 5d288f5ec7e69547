/*
 * Mutable holder for one audit record: the user's id and name, a date kept as text, an operation
 * type string, a parameter string, and references to a Module and an Operate. Each getter returns
 * its field as stored, and each setter overwrites it without checks, so any field may be null.
 */
package com.dorralor.xconsole.vo;

public class Audit {
	private String userId; // 用户编码（ID）
	private String userName; // 用户名
	/**
	 * Kept as a String, so no date format is enforced here; whatever text is set is returned
	 * unchanged.
	 */
	private String date; // 时间
	private String types; // 操作类型
	private String params; // 参数
	private Module module; // 模块
	private Operate operate; // 操作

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

	public String getTypes() {
		return this.types;
	}

	public void setTypes(String aTypes) {
		this.types = aTypes;
	}

	public String getParams() {
		return this.params;
	}

	public void setParams(String aParams) {
		this.params = aParams;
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
