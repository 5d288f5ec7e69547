package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A response code of an access channel and its message text.
 */
public class RespcodeMap implements Serializable {

	// Fields

	private RespcodeMapId id;
	private String errmsg;

	// Constructors

	/** default constructor */
	public RespcodeMap() {
	}

	// Property accessors

	public RespcodeMapId getId() {
		return this.id;
	}

	public void setId(RespcodeMapId id) {
		this.id = id;
	}

	public String getErrmsg() {
		return this.errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

}
