package com.dorralor.xconsole.common.fileOperate;

/**
 * Reads transport.properties through common.TransProperty.
 */
public class TransProperty {

	public TransProperty() {
	}

	/**
	 * The value of key, or the key itself when it is not set.
	 */
	public String getProperty(String key) {
		return com.dorralor.xconsole.common.TransProperty.getProperty(key);
	}
}
