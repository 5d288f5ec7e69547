/*
 * Mapped row of a console list entry, with an Integer key, a name and value pair, an order number
 * and one extra text column.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A console list entry: type is the list code ("01".."09"), sequence the display order.
 */
public class ConsoleParam implements Serializable {

	// Fields

	private Integer id;
	/**
	 * Compared as text, so "01" and "1" are different list codes.
	 */
	private String type;
	private String name;
	private String value;
	/**
	 * Integer rather than int, so a missing order maps to null instead of 0, and sorting code must
	 * handle that null.
	 */
	private Integer sequence;
	private String other;

	// Constructors

	/** default constructor */
	public ConsoleParam() {
	}

	// Property accessors

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getOther() {
		return this.other;
	}

	public void setOther(String other) {
		this.other = other;
	}

}
