/*
 * Holds one charge report row: its RptChargeId key plus the manager name and six charge amounts,
 * with getters and setters for Hibernate.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Monthly charge report of one terminal.
 */
public class RptCharge implements Serializable {

	// Fields

	private RptChargeId id;
	/**
	 * managerName is stored as text on each monthly row. This class does not look it up anywhere
	 * else.
	 */
	private String managerName;
	/**
	 * The charges are Double objects, not primitives, so a null column stays null. A caller
	 * summing them must check for null first, since unboxing null throws a NullPointerException.
	 */
	private Double jhzsCharge;
	private Double ckCharge;
	private Double ywlCharge;
	private Double yxCharge;
	private Double gdCharge;
	private Double sxCharge;

	// Constructors

	/** default constructor */
	public RptCharge() {
	}

	// Property accessors

	public RptChargeId getId() {
		return this.id;
	}

	public void setId(RptChargeId id) {
		this.id = id;
	}

	public String getManagerName() {
		return this.managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public Double getJhzsCharge() {
		return this.jhzsCharge;
	}

	public void setJhzsCharge(Double jhzsCharge) {
		this.jhzsCharge = jhzsCharge;
	}

	public Double getCkCharge() {
		return this.ckCharge;
	}

	public void setCkCharge(Double ckCharge) {
		this.ckCharge = ckCharge;
	}

	public Double getYwlCharge() {
		return this.ywlCharge;
	}

	public void setYwlCharge(Double ywlCharge) {
		this.ywlCharge = ywlCharge;
	}

	public Double getYxCharge() {
		return this.yxCharge;
	}

	public void setYxCharge(Double yxCharge) {
		this.yxCharge = yxCharge;
	}

	public Double getGdCharge() {
		return this.gdCharge;
	}

	public void setGdCharge(Double gdCharge) {
		this.gdCharge = gdCharge;
	}

	public Double getSxCharge() {
		return this.sxCharge;
	}

	public void setSxCharge(Double sxCharge) {
		this.sxCharge = sxCharge;
	}

}
