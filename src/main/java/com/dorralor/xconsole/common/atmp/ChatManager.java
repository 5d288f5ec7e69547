/*
 * Keeps a registry of DWR script sessions keyed by HTTP session id and pushes data to every
 * registered page. createSession must run inside a DWR call, because it takes the script session
 * from WebContextFactory. Registering the same HTTP session again replaces its earlier script
 * session. destroySession removes an entry, and sendAll calls the client function writeData on
 * each registered page.
 */
package com.dorralor.xconsole.common.atmp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.directwebremoting.ScriptSession;
import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;
import org.directwebremoting.proxy.dwr.Util;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class ChatManager extends MultiActionController {

	private static final Log log = LogFactory.getLog(ChatManager.class);
	
	/**
	 * The concurrent map lets pages register and unregister while sendAll is iterating, without a
	 * ConcurrentModificationException.
	 */
	private static Map<String, ScriptSession> httpSessionMap = new ConcurrentHashMap<String, ScriptSession>();
	public static void createSession(HttpServletRequest request) {
		try {
			HttpSession httpSession = request.getSession();
			WebContext wctx = WebContextFactory.get();
			ScriptSession scriptSession = wctx.getScriptSession();
			httpSessionMap.put(httpSession.getId(), scriptSession);
			// Pushes the HTTP session id into the "sessionid" element of the calling page. The
			// client can then pass it back to destroySession.
			Util util = new Util(scriptSession);
			util.setValue("sessionid", httpSession.getId());
			log.info("httpSessinoMap.size=="+httpSessionMap.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Nothing happens if the id is not registered. A null id makes the map throw, which is caught
	 * and printed.
	 */
	public static void destroySession(String pageSessionid) {
		try {
			log.info("httpSessinoMap.size=="+httpSessionMap.size());
			httpSessionMap.remove(pageSessionid);
			log.info("httpSessinoMap.size=="+httpSessionMap.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Each registered page receives the same detailLog as the single argument to writeData, and
     * its orgnameBak element is set to a fixed string. Entries are never dropped here, so pages
     * that have gone away stay registered until destroySession removes them.
     */
    public void sendAll(List<List<String>> detailLog) {
        try {
        	
        	log.info("enter sendall");
        	Iterator iter = httpSessionMap.entrySet().iterator();
        	while (iter.hasNext()) {
        		Map.Entry entry = 	(Map.Entry) iter.next();
        		Object key = entry.getKey();
        		log.info("key==="+key);
        		ScriptSession scriptSession  = (ScriptSession) entry.getValue();
        		Util util = new Util(scriptSession);
        		util.addFunctionCall("writeData",detailLog);
        		util.setValue("orgnameBak", "test");
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
