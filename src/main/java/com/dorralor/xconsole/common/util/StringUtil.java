package com.dorralor.xconsole.common.util;

import com.dorralor.xconsole.common.Tool;

public class StringUtil {

	/**
	 * Same as Tool.parseString: null gives "", a String[] its first element, anything else its
	 * toString(). The text is not trimmed.
	 */
	public static String parseString(Object obj) {
		return Tool.parseString(obj);
	}
}
