package com.dorralor.xconsole;

import javax.servlet.ServletContextEvent;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.servlet.DispatcherServlet;

import com.dorralor.xconsole.common.UserSession;
import com.dorralor.xconsole.common.atmp.SpringContext;

/**
 * Starts the console once per test run the way web.xml does (root context, SpringContext, the
 * dispatcher servlet over WEB-INF/xconsole-servlet.xml) and sends mock requests through it.
 */
public abstract class WebTestBase {

	protected static MockServletContext servletContext;
	protected static WebApplicationContext root;
	private static DispatcherServlet dispatcher;

	protected MockHttpSession session;

	public WebTestBase() {
		start();
		session = new RenewableSession();
	}

	/** A mock session whose id changeSessionId renews while its attributes stay, as in the container. */
	protected static class RenewableSession extends MockHttpSession {
		private static int renewals;
		private String id = super.getId();

		public RenewableSession() {
			super(servletContext);
		}

		@Override
		public String getId() {
			return id;
		}

		String renewId() {
			return id = super.getId() + "." + (++renewals);
		}
	}

	private static synchronized void start() {
		if (dispatcher != null) {
			return;
		}
		try {
			servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
			servletContext.addInitParameter("contextConfigLocation", "classpath:spring/applicationContext.xml");
			servletContext.addInitParameter("MaxUserOnLineNum", "100");
			servletContext.setAttribute("UserOnLineNum", "0");
			ServletContextEvent event = new ServletContextEvent(servletContext);
			new ContextLoaderListener().contextInitialized(event);
			new SpringContext().contextInitialized(event);
			root = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
			DispatcherServlet servlet = new DispatcherServlet();
			servlet.init(new MockServletConfig(servletContext, "xconsole"));
			dispatcher = servlet;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A request to uri in this test's session; params are name, value pairs. */
	protected MockHttpServletRequest request(String uri, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", uri) {
			@Override
			public String changeSessionId() {
				return ((RenewableSession) getSession()).renewId();
			}
		};
		request.setSession(session);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	protected MockHttpServletResponse perform(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		dispatcher.service(request, response);
		return response;
	}

	/** Sends the request and returns the view it was forwarded to, e.g. "system/user_list". */
	protected String view(MockHttpServletRequest request) throws Exception {
		String url = perform(request).getForwardedUrl();
		return url == null ? null : url.replaceFirst("^/pages/", "").replaceFirst("\\.jsp$", "");
	}

	/** Puts a signed-in operator of the root organisation in this test's session. */
	protected UserSession signIn() {
		UserSession user = new UserSession();
		user.setAccount("admin");
		user.setName("admin");
		user.setOrgNo("0001");
		user.setRoleNo(Integer.valueOf(10));
		session.setAttribute("userSession", user);
		session.setAttribute("locale", "zh_CN");
		return user;
	}
}
