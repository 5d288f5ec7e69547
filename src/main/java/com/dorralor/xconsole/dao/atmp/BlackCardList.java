package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * One card number on the black list, keyed by the card number itself.
 */
public class BlackCardList implements Serializable {

	// Fields

	private String blackCardNo;
	private String opNo;
	private String updateTime;

	// Constructors

	/** default constructor */
	public BlackCardList() {
	}

	// Property accessors

	public String getBlackCardNo() {
		return this.blackCardNo;
	}

	public void setBlackCardNo(String blackCardNo) {
		this.blackCardNo = blackCardNo;
	}

	public String getOpNo() {
		return this.opNo;
	}

	public void setOpNo(String opNo) {
		this.opNo = opNo;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
