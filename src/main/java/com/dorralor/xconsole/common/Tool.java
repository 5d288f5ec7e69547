package com.dorralor.xconsole.common;

import com.dorralor.xconsole.common.util.EncryptUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Static helpers shared by the controllers and services.
 */
public class Tool {

	/**
	 * null gives "", a String[] (a request parameter value) its first element ("" when empty),
	 * anything else its toString().
	 */
	public static String parseString(Object obj) {
		if (obj == null) {
			return "";
		}
		if (obj instanceof String[]) {
			String[] values = (String[]) obj;
			if (values.length == 0 || values[0] == null) {
				return "";
			}
			return values[0];
		}
		return obj.toString();
	}

	/**
	 * The request parameter, or "" when it is absent.
	 */
	public static String getRequestParam(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		if (value == null) {
			return "";
		}
		return value;
	}

	/**
	 * The texts of the session's language (session attribute "locale", a String or a Locale).
	 * Without a request or a locale the default language is used.
	 */
	public static Resource getI18nResource(HttpServletRequest request) {
		String locale = "";
		if (request != null) {
			HttpSession session = request.getSession(false);
			if (session != null && session.getAttribute("locale") != null) {
				locale = session.getAttribute("locale").toString();
			}
		}
		return new Resource(locale);
	}

	/**
	 * Hex MD5 (lower case) of the UTF-8 bytes, the same as EncryptUtil.MD5.
	 */
	public static String MD5(String str) {
		return EncryptUtil.MD5(str);
	}

	/**
	 * "yyyy-MM-dd" to "yyyyMMdd".
	 */
	public static String dateFormatChange(String date) {
		if (date == null) {
			return "";
		}
		return date.replaceAll("-", "");
	}

	/**
	 * Two decimals, e.g. 100.0 gives "100.00".
	 */
	public static String format2(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	/**
	 * Number of pages of pageSize rows needed for totalRow rows.
	 */
	public static Integer getTotalPage(Integer totalRow, Integer pageSize) {
		int rows = totalRow == null ? 0 : totalRow.intValue();
		int size = pageSize == null ? 0 : pageSize.intValue();
		if (size <= 0) {
			return Integer.valueOf(0);
		}
		return Integer.valueOf((rows + size - 1) / size);
	}

	/**
	 * Today as "yyyyMMdd".
	 */
	public static String getSysTimeYMD() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getSysTimeYMDHMS() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss.SSS".
	 */
	public static String getSysTimeYMDHMSS() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/**
	 * Now as "HH:mm:ss".
	 */
	public static String getSysTimeHMS() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
}
