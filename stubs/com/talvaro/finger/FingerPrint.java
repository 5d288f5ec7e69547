/*
 * Stand-in for the outside fingerprint library's FingerPrint (com.talvaro.finger), which is not
 * served by any public package registry. It holds one fingerprint template: the owner (a terminal
 * number), the finger index and the template text.
 */
package com.talvaro.finger;

import java.io.Serializable;

public class FingerPrint implements Serializable {

	private final String ownerID;
	private final byte fingerType;
	private final String content;

	FingerPrint(String ownerID, byte fingerType, String content) {
		this.ownerID = ownerID;
		this.fingerType = fingerType;
		this.content = content;
	}

	String ownerID() {
		return ownerID;
	}

	byte fingerType() {
		return fingerType;
	}

	String content() {
		return content;
	}
}
