/*
 * Keeps a static map from account to its logged-in HttpSession, so that one account holds one live
 * session. It publishes the map size as the UserOnLineNum context attribute that
 * LoginController.login checks against its limit. Every method is static synchronized, so map
 * changes and count updates run one at a time.
 */
package com.dorralor.xconsole.web.login;

import com.dorralor.xconsole.common.UserSession;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 记录session，防止同一个账户多次登陆
 *
 */
public class SessionController 
{
	// 存放所有人员编号与各自session的关系
	private static HashMap<String,Object> sessionMap = new HashMap<String,Object>();
	private static Log log = LogFactory.getLog(SessionController.class);
	
	
	// 将session添加到SessionMap中
	public synchronized static void addSession(HttpServletRequest request,
			HttpServletResponse response) 
	{
		try 
		{
			HttpSession session = request.getSession();
			// 取得当前登录用户的账号
			String userAccount = ((UserSession) session.getAttribute("userSession"))
					.getAccount();

			log.debug("userAccount: [" + userAccount + "] ");
			// 校验当前用户是否在SessionMap中有记录
			if (sessionMap.get(userAccount) == null) {
				// 如果没有记录，将当前用户的账号与session的关系记录到SessionMap中
				sessionMap.put(userAccount, session);
			}
			else {
				// 如果有记录（当前用户在其它地方登录过），将SessionMap中以前用户账号对应的session销毁
				// 然后将当前用户的账号与session的关系记录到SessionMap中
				HttpSession oldSession = (HttpSession) sessionMap.get(userAccount);
				// A login from a different session replaces the entry and invalidates the old
				// session. The same session registering again, as refresh does, keeps the entry
				// unchanged.
				if (!session.getId().equals(oldSession.getId())) 
				{
					sessionMap.put(userAccount, session);						
					oldSession.invalidate();
				}				
			}
			log.debug("sessionMap.size()==" + sessionMap.size());	
			countOnLine(session.getServletContext());
		}
		catch (Exception e) {
			// Failures, such as a missing userSession, are only printed, and the count is then not
			// refreshed.
			e.printStackTrace();
		}
	}

	public synchronized static void delSession(HttpServletRequest request,
			HttpServletResponse response) 
	{
		try 
		{
			// 从SessionMap中删除当前用户对应的session
			UserSession userSession = (UserSession) request.getSession()
					.getAttribute("userSession");
			if (userSession != null) 
			{
				String userAccount = userSession.getAccount();
				// Removal is by account, so whichever session is mapped for that account is
				// dropped, not only this request's session.
				sessionMap.remove(userAccount);
				countOnLine(request.getSession().getServletContext());
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	// session结束（注销、超时）时，释放它仍占用的在线名额；被同一账户的新登录替下的session，名额已交给新session
	public synchronized static void removeSession(HttpSession session)
	{
		// Entries are matched by session id, so a session already replaced in the map matches
		// nothing.
		Iterator<Object> it = sessionMap.values().iterator();
		while (it.hasNext()) {
			if (((HttpSession) it.next()).getId().equals(session.getId())) {
				it.remove();
			}
		}
		countOnLine(session.getServletContext());
	}

	// 在线用户数即已登录的session数，记入UserOnLineNum，登录时与MaxUserOnLineNum比较
	public synchronized static void countOnLine(ServletContext context)
	{
		// The count is stored as a string, which login turns back into a number with toString and
		// Integer.parseInt.
		context.setAttribute("UserOnLineNum", String.valueOf(sessionMap.size()));
	}
}
