package com.dorralor.xconsole.vo;

import java.io.Serializable;

/**
 * Area of an organisation, carried by number only. Serializable because Org is.
 */
public class Region implements Serializable {
	private static final long serialVersionUID = 1L;
	private String no;

	public String getNo() {
		return this.no;
	}

	public void setNo(String aNo) {
		this.no = aNo;
	}

}
