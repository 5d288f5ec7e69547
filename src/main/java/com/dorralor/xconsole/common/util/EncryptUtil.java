package com.dorralor.xconsole.common.util;

import java.security.MessageDigest;

public class EncryptUtil {

	/**
	 * Hex MD5 (lower case) of the UTF-8 bytes of str, e.g. "abcd1234" gives
	 * "e19d5cd5af0378da05f63f891c7467af". null gives null.
	 */
	public static String MD5(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
