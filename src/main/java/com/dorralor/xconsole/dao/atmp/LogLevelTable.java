package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A log level; name is its display text.
 */
public class LogLevelTable implements Serializable {

	// Fields

	private Integer id;
	private String name;

	// Constructors

	/** default constructor */
	public LogLevelTable() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
