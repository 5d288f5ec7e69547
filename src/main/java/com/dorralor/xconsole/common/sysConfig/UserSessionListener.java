package com.dorralor.xconsole.common.sysConfig;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs session creation and destruction and keeps the number of open sessions in the context
 * attribute UserOnLineNum, which the login checks against MaxUserOnLineNum.
 */
public class UserSessionListener implements HttpSessionListener {
	
	private Log log = LogFactory.getLog(UserSessionListener.class);
    /**
     * 在session创建的时候触发
     */
	@Override
	public void sessionCreated(HttpSessionEvent event) {
		
		log.info("sesseion Created----------------------");
		count(event, 1);
	}

	/**
     * 在session销毁的时候触发
     */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		
		log.info("sesseion Destroyed----------------------");
		count(event, -1);
	} 

	private static synchronized void count(HttpSessionEvent event, int delta) {
		ServletContext context = event.getSession().getServletContext();
		Object num = context.getAttribute("UserOnLineNum");
		int now = (num == null ? 0 : Integer.parseInt(num.toString())) + delta;
		context.setAttribute("UserOnLineNum", String.valueOf(Math.max(now, 0)));
	}
	 
}
