/*
 * Mapped row of one global parameter, holding its key paraName, the text columns paraValue,
 * showName, defValue, catalog and descript, and the Integer editable.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * A global parameter, keyed by its name.
 */
public class GlobalCfgTable implements Serializable {

	// Fields

	private String paraName;
	private String paraValue;
	private String showName;
	private String defValue;
	private String catalog;
	private String descript;
	/**
	 * Integer, not boolean, so any whole number or null can be stored here.
	 */
	private Integer editable;

	// Constructors

	/** default constructor */
	public GlobalCfgTable() {
	}

	// Property accessors

	public String getParaName() {
		return this.paraName;
	}

	/**
	 * paraName is the key, so changing it on a loaded object alters the object's identity, which
	 * Hibernate rejects when it flushes.
	 */
	public void setParaName(String paraName) {
		this.paraName = paraName;
	}

	public String getParaValue() {
		return this.paraValue;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public String getShowName() {
		return this.showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getDefValue() {
		return this.defValue;
	}

	public void setDefValue(String defValue) {
		this.defValue = defValue;
	}

	public String getCatalog() {
		return this.catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getDescript() {
		return this.descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public Integer getEditable() {
		return this.editable;
	}

	public void setEditable(Integer editable) {
		this.editable = editable;
	}

}
