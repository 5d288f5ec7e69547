package com.dorralor.xconsole.shepherd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;

import javax.servlet.ServletContext;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.remoting.httpinvoker.AbstractHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.support.RemoteInvocationResult;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The shepherd side's part in tests: an HTTP invoker client of the console's exporters under
 * /remoting/, whose requests are handed in-process to the "remoting" servlet (web.xml) as coming
 * from the given client address.
 */
public final class ShepherdRemote {

	private static DispatcherServlet remoting;

	private ShepherdRemote() {
	}

	private static synchronized DispatcherServlet servlet(ServletContext context) {
		if (remoting == null) {
			DispatcherServlet servlet = new DispatcherServlet();
			try {
				servlet.init(new MockServletConfig(context, "remoting"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			remoting = servlet;
		}
		return remoting;
	}

	/** A client of the service exported at /remoting/name, calling from clientAddress. */
	public static <T> T client(ServletContext context, Class<T> type, String name, final String clientAddress) {
		final DispatcherServlet servlet = servlet(context);
		final ServletContext ctx = context;
		HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
		factory.setServiceUrl("http://127.0.0.1/remoting/" + name);
		factory.setServiceInterface(type);
		factory.setHttpInvokerRequestExecutor(new AbstractHttpInvokerRequestExecutor() {
			@Override
			protected RemoteInvocationResult doExecuteRequest(HttpInvokerClientConfiguration config,
					ByteArrayOutputStream baos) throws Exception {
				String path = URI.create(config.getServiceUrl()).getPath();
				MockHttpServletRequest request = new MockHttpServletRequest(ctx, "POST", path);
				request.setServletPath("/remoting");
				request.setPathInfo(path.substring("/remoting".length()));
				request.setRemoteAddr(clientAddress);
				request.setContentType(getContentType());
				request.setContent(baos.toByteArray());
				MockHttpServletResponse response = new MockHttpServletResponse();
				servlet.service(request, response);
				return readRemoteInvocationResult(new ByteArrayInputStream(response.getContentAsByteArray()),
						config.getCodebaseUrl());
			}
		});
		factory.afterPropertiesSet();
		return type.cast(factory.getObject());
	}
}
