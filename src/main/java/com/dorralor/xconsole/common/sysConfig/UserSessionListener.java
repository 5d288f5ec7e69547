package com.dorralor.xconsole.common.sysConfig;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.dorralor.xconsole.web.login.SessionController;

/**
 * Logs session creation and destruction. A session that ends gives up its place among the
 * signed-in users (SessionController keeps their number in the context attribute UserOnLineNum).
 */
public class UserSessionListener implements HttpSessionListener {
	
	private Log log = LogFactory.getLog(UserSessionListener.class);
    /**
     * 在session创建的时候触发
     */
	@Override
	public void sessionCreated(HttpSessionEvent event) {
		
		log.info("sesseion Created----------------------");
		SessionController.countOnLine(event.getSession().getServletContext());
	}

	/**
     * 在session销毁的时候触发
     */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		
		log.info("sesseion Destroyed----------------------");
		SessionController.removeSession(event.getSession());
	} 
	 
}
