/*
 * Forwards each transaction detail list to sendAll of the ChatManager held in TxMonitor2Page,
 * which must already be set.
 */
package com.dorralor.xconsole.common.tcp;

import java.util.List;

public class TxMonitor4Xconsole  implements TxMonitor4XconsoleInterface{

	public void sendTxList2Page(List<List<String>> detailLog) {

		TxMonitor2Page.chatManager.sendAll(detailLog);
	}
	

}
