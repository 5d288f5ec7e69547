/*
 * Picks the factory that builds a named message handler, based on the JMS type in the server's
 * shared handler configuration.
 */
package com.dorralor.xconsole.common.mqserver;

import com.dorralor.xconsole.common.tcp.MqServer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MsgHandlerFactory {

	/**
	 * Overwritten with MqServer's configuration on every call, so it holds the latest one read.
	 */
	private static MessageHandlerConf handlerConf ;
	private static Log log = LogFactory.getLog(MsgHandlerFactory.class);
	
	public static IMessageHandler getHandler8Name(String handlerName) {
		handlerConf = MqServer.getHandlerConf();
		// Only "queue", in any case, selects the queue factory; any other type goes to the publish
		// factory, and each call makes a new factory.
		if ("queue".equalsIgnoreCase(handlerConf.getJMSType())) {
			return new MessageQueueHFactory().getMessageH8Name(handlerName);
		} else {
			return new MessagePublishHFactory().getMessageH8Name(handlerName);
		}

	}
	public static IMessageHandler getHandler8Name(String handlerName,MessageHandlerConf messageHandlerConf) {
		handlerConf = MqServer.getHandlerConf();
		if ("queue".equalsIgnoreCase(handlerConf.getJMSType())) {
			return new MessageQueueHFactory().getMessageH8Name(handlerName);
		} else {
			log.info("handlerConf.getJMSType()："+"topic");
			return new MessagePublishHFactory().getMessageH8Name(handlerName);
		}

	}

}
