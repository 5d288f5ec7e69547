/*
 * Stand-in for the outside fingerprint library's FingerPrintFactory (com.talvaro.finger), which is
 * not served by any public package registry. It builds FingerPrint values from their parts.
 */
package com.talvaro.finger;

public class FingerPrintFactory {

	private FingerPrintFactory() {
	}

	public static FingerPrintFactory newInstance() {
		return new FingerPrintFactory();
	}

	public FingerPrint create(String content, byte fingerType, String ownerID) {
		if (ownerID == null || content == null) {
			throw new IllegalArgumentException("owner and template are required");
		}
		return new FingerPrint(ownerID, fingerType, content);
	}
}
