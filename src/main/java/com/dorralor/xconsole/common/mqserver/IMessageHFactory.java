/*
 * Contract for building IMessageHandler objects and JMS factories or connections from a
 * MessageHandlerConf, and for looking up a handler by name.
 */
package com.dorralor.xconsole.common.mqserver;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;

public interface IMessageHFactory{
	/**
	 * Interface fields are implicitly static final, so this is one constant true for all
	 * implementations.
	 */
	public final static boolean isPooled = true;
    abstract public IMessageHandler createMessageHandler(MessageHandlerConf messageHandlerConf); 
    abstract public IMessageHandler getMessageH8Name(String messageHandlerName);
    abstract public ConnectionFactory getConnectionFactory(MessageHandlerConf messageHandlerConf);	
    abstract public Connection getConnection(MessageHandlerConf messageHandlerConf);
}
