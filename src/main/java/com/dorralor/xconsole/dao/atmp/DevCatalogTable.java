package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A device type: id is the terminal type code, name its display text.
 */
public class DevCatalogTable implements Serializable {

	// Fields

	private String id;
	private String name;

	// Constructors

	/** default constructor */
	public DevCatalogTable() {
	}

	// Property accessors

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
