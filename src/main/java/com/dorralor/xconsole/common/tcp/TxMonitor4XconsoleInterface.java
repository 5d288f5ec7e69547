/*
 * Declares the single operation that receives transaction detail rows, each row a list of strings.
 */
package com.dorralor.xconsole.common.tcp;

import java.util.List;

public interface TxMonitor4XconsoleInterface {

	public void sendTxList2Page(List<List<String>> detailLog);
	
}
