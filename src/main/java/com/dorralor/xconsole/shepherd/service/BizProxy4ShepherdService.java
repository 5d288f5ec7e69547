/*
 * Contract for terminal business calls: dispatching a transaction code for a terminal, issuing
 * serial numbers, terminal lookup and status, and key checks.
 */
package com.dorralor.xconsole.shepherd.service;

import com.dorralor.xconsole.dao.atmp.Terminaldef;

public interface BizProxy4ShepherdService {

	String dealBiz(String termid, String txcode);
	public String generateSerialno();

	public Terminaldef getTerm(String termId);
	
	public String checkKey(String keyByLmk,String keyName,String kcv);
	
	/** 终端状态 */
	public long getTerminalstatus(String termId);
	
}
