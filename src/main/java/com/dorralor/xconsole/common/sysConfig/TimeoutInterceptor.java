package com.dorralor.xconsole.common.sysConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.UrlPathHelper;

public class TimeoutInterceptor extends HandlerInterceptorAdapter {
	private static Log log = LogFactory.getLog(TimeoutInterceptor.class);
	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		String uri = request.getRequestURI();		//本次请求的URI
		
		log.debug("request URI == [" + uri + "]");
		// The sign-in handler passes without a session so users can sign in. The path is the one the
		// handler mapping looks up: no context path, no ;parameters such as ;jsessionid=.
		if (new UrlPathHelper().getLookupPathForRequest(request).equals("/login.do")) {			// 用户登录
			return true;
		}
		else if ( request.getSession().getAttribute("userSession") == null ){
			response.sendRedirect("timeout.jsp");
			return false;             
		}
		
		return true;      
		
	}
}
