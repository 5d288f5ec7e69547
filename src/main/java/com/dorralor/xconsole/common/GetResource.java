package com.dorralor.xconsole.common;

import javax.servlet.ServletContext;

/**
 * Gives the message texts of a locale ("zh_CN", "en_US", "zh_TW").
 */
public class GetResource {

	public static Resource getOneResource(ServletContext context, String locale) {
		return new Resource(locale);
	}

	public static Resource getOneResource(String locale) {
		return new Resource(locale);
	}
}
