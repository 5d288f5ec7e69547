package com.dorralor.xconsole.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

	/**
	 * Today as "yyyyMMdd", the form of the transaction dates.
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String getSysTimeYMD() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Now as "yyyyMMddHHmmss".
	 */
	public static String getSysTimeYMDHMS1() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * The "yyyy-MM-dd" date moved by days (negative moves back), in the same form.
	 */
	public static String getFixedDate(String date, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setLenient(false);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad date: " + date, e);
		}
		c.add(Calendar.DATE, days);
		return sdf.format(c.getTime());
	}
}
