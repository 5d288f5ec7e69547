package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Deposit of one customer for one month at one terminal: the month's accumulated daily
 * balance (amount), its daily average (avgAmount) and the customer number (cifno).
 */
public class CifMonthDeposit implements Serializable {

	// Fields

	private CifMonthDepositId id;
	private Double amount;
	private Double avgAmount;
	private String cifno;

	// Constructors

	/** default constructor */
	public CifMonthDeposit() {
	}

	// Property accessors

	public CifMonthDepositId getId() {
		return this.id;
	}

	public void setId(CifMonthDepositId id) {
		this.id = id;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAvgAmount() {
		return this.avgAmount;
	}

	public void setAvgAmount(Double avgAmount) {
		this.avgAmount = avgAmount;
	}

	public String getCifno() {
		return this.cifno;
	}

	public void setCifno(String cifno) {
		this.cifno = cifno;
	}

}
