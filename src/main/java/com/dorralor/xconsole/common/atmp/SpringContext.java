/*
 * Servlet listener that saves the web application's Spring context in a static field at startup,
 * so code outside Spring can fetch beans through getCtx.
 */
package com.dorralor.xconsole.common.atmp;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringContext implements ServletContextListener {

    private static WebApplicationContext ctx;

    public void contextDestroyed(ServletContextEvent event) {
    }

    public void contextInitialized(ServletContextEvent e) {
    	// Spring returns null here when no root web application context has been registered yet,
    	// for example if this listener runs before the one that creates it.
    	ctx = WebApplicationContextUtils
                .getWebApplicationContext(e.getServletContext());
    }

    public static WebApplicationContext getCtx() {
        // Null until contextInitialized has run.
        return ctx;
    }

}
