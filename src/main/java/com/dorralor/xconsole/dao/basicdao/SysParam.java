package com.dorralor.xconsole.dao.basicdao;

import java.io.Serializable;

/**
 * A named system parameter (table SYS_PARAM), keyed by paramName.
 */
public class SysParam implements Serializable {

	// Fields

	private String paramName;
	private String paramValue;

	// Constructors

	/** default constructor */
	public SysParam() {
	}

	// Property accessors

	public String getParamName() {
		return this.paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return this.paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

}
