package com.dorralor.xconsole.shepherd.identifier;

/**
 * List of client addresses that authenticationInterceptor admits; set in the Spring context.
 */
public class Identifier {
	private String[] authorizedIp;

	public String[] getAuthorizedIp() {
		return this.authorizedIp;
	}

	public void setAuthorizedIp(String[] aAuthorizedIp) {
		this.authorizedIp = aAuthorizedIp;
	}

}
