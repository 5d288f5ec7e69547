/*
 * Spring MVC interceptor that admits a request only when the client's remote address exactly
 * equals one entry from the injected Identifier. If none matches, it logs an error and returns
 * false, so the handler is not run.
 */
package com.dorralor.xconsole.shepherd.authentication;

import com.dorralor.xconsole.shepherd.identifier.Identifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 
 * 对IP进行拦截，拦截原则：如果IP不在合法列表内，就无权访问
 * 
 */
public class authenticationInterceptor extends HandlerInterceptorAdapter {
	private static Log log = LogFactory.getLog(authenticationInterceptor.class);
	/**
	 * Must be set before the first request, because preHandle reads it on every call.
	 */
	public Identifier identifier;
	
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler)
	throws Exception {
		String[] authorizedIps = identifier.getAuthorizedIp();
		boolean flag=false;
		for(String ip: authorizedIps){
			System.out.println(ip);
			// A null remote address ends the loop with flag still false, so the request is
			// refused.
			if(request.getRemoteAddr()==null){
				break;
			}
			if(request.getRemoteAddr().equals(ip)){
				flag=true;
				break;
			}
		}
		if(flag==false){
			log.error("IP=["+request.getRemoteAddr()+"]不是合法地址");
		}
		return flag;
	}

	public Identifier getIdentifier() {
		return identifier;
	}
	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}
}
