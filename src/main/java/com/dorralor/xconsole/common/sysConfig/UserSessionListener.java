package com.dorralor.xconsole.common.sysConfig;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Only logs session creation and destruction. The servlet container calls it once for each
 * session.
 */
public class UserSessionListener implements HttpSessionListener {
	
	private Log log = LogFactory.getLog(UserSessionListener.class);
    /**
     * 在session创建的时候触发
     */
	@Override
	public void sessionCreated(HttpSessionEvent event) {
		
		log.info("sesseion Created----------------------");
	}

	/**
     * 在session销毁的时候触发
     */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		
		log.info("sesseion Destroyed----------------------");
	} 
	 
}
