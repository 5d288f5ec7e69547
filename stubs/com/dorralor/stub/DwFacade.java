/*
 * Stand-in for the data warehouse package dw_facade that RptChargeGenerator calls in the same
 * database. H2 reaches these methods through CREATE ALIAS DW_FACADE.F_GET_... (schema-shepherd.sql);
 * they read the stand-in tables DW_FACADE.CUSTOMER (customer number -> customer id),
 * DW_FACADE.ACCOUNT (account -> customer id) and DW_FACADE.DAILY_BALANCE (one balance per account
 * and day).
 */
package com.dorralor.stub;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

public final class DwFacade {

	private DwFacade() {
	}

	/** f_get_customer_id(cifNo): the customer id of a customer number, null when unknown. */
	public static String getCustomerId(Connection conn, String cifNo) throws SQLException {
		return customerOf(conn, "select CUSTOMER_ID from DW_FACADE.CUSTOMER where CIF_NO = ?", cifNo);
	}

	/** f_get_customer_by_acct(acct): the customer id owning an account, null when unknown. */
	public static String getCustomerByAcct(Connection conn, String acct) throws SQLException {
		return customerOf(conn, "select CUSTOMER_ID from DW_FACADE.ACCOUNT where ACCT = ?", acct);
	}

	/**
	 * f_get_customer_deposit(customerId, day): the customer's balances over all its accounts,
	 * summed day by day from the first of day's month up to day; null when there are none.
	 */
	public static BigDecimal getCustomerDeposit(Connection conn, String customerId, Date day) throws SQLException {
		if (customerId == null || day == null) {
			return null;
		}
		Calendar first = Calendar.getInstance();
		first.setTime(day);
		first.set(Calendar.DAY_OF_MONTH, 1);
		PreparedStatement ps = conn.prepareStatement("select sum(b.BALANCE) from DW_FACADE.DAILY_BALANCE b, DW_FACADE.ACCOUNT a"
				+ " where b.ACCT = a.ACCT and a.CUSTOMER_ID = ? and b.BAL_DATE >= ? and b.BAL_DATE <= ?");
		try {
			ps.setString(1, customerId);
			ps.setDate(2, new Date(first.getTimeInMillis()));
			ps.setDate(3, day);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getBigDecimal(1) : null;
		} finally {
			ps.close();
		}
	}

	private static String customerOf(Connection conn, String sql, String key) throws SQLException {
		if (key == null) {
			return null;
		}
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}
}
