/*
 * Stand-in for Oracle's built-in TO_NUMBER(value, format), which H2 lacks; H2 reaches it through
 * CREATE ALIAS TO_NUMBER (schema-shepherd.sql). Used by the daily information query.
 */
package com.dorralor.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;

public final class OracleFunctions {

	private OracleFunctions() {
	}

	/**
	 * The value as a number with at most as many decimals as the format ('9' digits with an
	 * optional '.'), without trailing zeros; a value with more integer digits than the format
	 * allows is refused as Oracle does.
	 */
	public static BigDecimal toNumber(BigDecimal value, String format) throws SQLException {
		if (value == null) {
			return null;
		}
		int dot = format.indexOf('.');
		int decimals = dot < 0 ? 0 : format.length() - dot - 1;
		int integers = dot < 0 ? format.length() : dot;
		BigDecimal n = value.setScale(decimals, RoundingMode.HALF_UP);
		if (n.precision() - n.scale() > integers) {
			throw new SQLException("invalid number " + value + " for format " + format);
		}
		n = n.stripTrailingZeros();
		return n.scale() < 0 ? n.setScale(0) : n;
	}
}
