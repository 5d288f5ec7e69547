package com.dorralor.xconsole.common.sysConfig;

import com.dorralor.xconsole.bo.system.LogAuditBO;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.vo.LogAudit;
import com.dorralor.xconsole.vo.Module;
import com.dorralor.xconsole.vo.Operate;
import com.thoughtworks.xstream.XStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Writes the audit log. As a handler interceptor it puts the signed-in operator of each request
 * (none for login.do) in the thread-bound LogAudit; as a method interceptor around the audited
 * service methods it then saves one SysLog row per call: operator, time, module = service class,
 * operate = method name, xml = the call's arguments as XStream XML. Calls without an operator,
 * calls that throw and calls that return a non-zero code are not recorded.
 */
public class AuditInterceptor extends HandlerInterceptorAdapter implements MethodInterceptor {
	private static Log log = LogFactory.getLog(AuditInterceptor.class);

	private LogAudit logAudit;
	private LogAuditBO logAuditBO;
	private XStream xstream = new XStream();

	public void setLogAudit(LogAudit logAudit) {
		this.logAudit = logAudit;
	}

	public void setLogAuditBO(LogAuditBO logAuditBO) {
		this.logAuditBO = logAuditBO;
	}

	@Override
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler) throws Exception {
		HttpSession session = request.getSession(false);
		UserSession operator = null;
		if (session != null && !request.getRequestURI().endsWith("login.do")) {
			operator = (UserSession) session.getAttribute("userSession");
		}
		logAudit.setUserId(operator == null ? null : operator.getAccount());
		logAudit.setUserName(operator == null ? null : operator.getName());
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex) throws Exception {
		logAudit.setUserId(null);
		logAudit.setUserName(null);
	}

	public Object invoke(MethodInvocation invocation) throws Throwable {
		Object result = invocation.proceed();
		if (logAudit.getUserId() == null
				|| (result instanceof Integer && ((Integer) result).intValue() != 0)) {
			return result;
		}
		Module module = new Module();
		module.setNo(invocation.getThis().getClass().getName());
		Operate operate = new Operate();
		operate.setNo(invocation.getMethod().getName());
		logAudit.setModule(module);
		logAudit.setOperate(operate);
		logAudit.setDate(Tool.getSysTimeYMDHMS());
		logAudit.setXml(xstream.toXML(invocation.getArguments()));
		logAudit.setNote(null);
		try {
			logAuditBO.saveLogAudit(logAudit);
		} catch (RuntimeException e) {
			log.error("记日志失败：" + e.getMessage());
		}
		return result;
	}
}
