package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * One named monthly figure per terminal, kept as text (e.g. month_cus_num).
 */
public class CifMonthDepositStatistic implements Serializable {

	// Fields

	private CifMonthDepositStatisticId id;
	private String value;

	// Constructors

	/** default constructor */
	public CifMonthDepositStatistic() {
	}

	// Property accessors

	public CifMonthDepositStatisticId getId() {
		return this.id;
	}

	public void setId(CifMonthDepositStatisticId id) {
		this.id = id;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
