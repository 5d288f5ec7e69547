/*
 * Builds a ZMK from one component string, also writing into the caller's kcv buffer.
 */
package com.dorralor.xconsole.service.atmp;

import com.dorralor.xconsole.common.IRetInfo;

public interface SecretKeyService extends IRetInfo {
	String generateZMK(String zmkComponent, StringBuffer kcv) ;
}
