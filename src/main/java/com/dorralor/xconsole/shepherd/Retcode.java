/*
 * Two-character result codes: "00" marks success, "90" failure.
 */
package com.dorralor.xconsole.shepherd;

public final class Retcode {
	/**
	 * 00
	 */
	public static final String SUCESS="00"; 
	/**
	 * 90
	 */
	public static final String FAIL="90";
	
}
