/*
 * Holds a shared static ChatManager, which must be assigned before TxMonitor4Xconsole sends
 * anything.
 */
package com.dorralor.xconsole.common.tcp;

import com.dorralor.xconsole.common.atmp.ChatManager;

public class TxMonitor2Page {
	public static ChatManager chatManager;
}
