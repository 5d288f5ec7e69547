/*
 * Builds queue handlers on one connection, held in a static field and shared by every instance,
 * and caches queue objects by name in a second static map. getConnection maps the configured
 * factory name to an ActiveMQ or IBM MQ client factory, configures it from the handler settings
 * and starts the connection. createMessageHandler then opens a new session on that connection and
 * adds a producer, an optional listener instance and an optional queue browser. It registers the
 * handler with MessageHandlers for the calling thread.
 */
package com.dorralor.xconsole.common.mqserver;

import com.ibm.mq.jms.JMSC;
import com.ibm.mq.jms.MQQueueConnectionFactory;
import com.dorralor.xconsole.common.tcp.MqServer;

import java.util.HashMap;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageQueueHFactory implements IMessageHFactory{
	//一般工厂模式，生成消息队列的消息处理句柄
	 
	private static Log	  log	      = LogFactory
											  .getLog(MqServer.class);
	/**
	 * Null until getConnection succeeds, and null again after closeConnection.
	 */
	private static Connection _connection = null;
	/**
	 * A queue is created once per destination name, by the first handler's session, and reused by
	 * later handlers.
	 */
	private static HashMap<String, Queue> destinationMap= new HashMap<String, Queue>();
		public IMessageHandler createMessageHandler(MessageHandlerConf ms) {
				
			if (ms == null) {
				return null;
				}
			QueueSession queueSession = null;
			try {
				
			   // A cached connection is returned as is, so every handler's session lives on the
			   // same connection.
			   QueueConnection qc = (QueueConnection) getConnection(ms);
				if (qc != null) {
				queueSession = qc.createQueueSession(ms.getTransactType(), ms
					.getAcknowledgeMode());
				}
				else
				{log.info("qc is null ");}
			} catch (JMSException e1) {
				e1.printStackTrace();
				}
			// Without a session (no connection, or the session could not be made) no handler is
			// made.
			if (queueSession == null) {
				return null;
			}
			MessageQueueHandler messageQueueHandler = new MessageQueueHandler();
			messageQueueHandler.setJMSType(ms.getJMSType());
			try {
				messageQueueHandler.setCn(getConnection(ms));
				messageQueueHandler.setSession(queueSession);
				messageQueueHandler.setTransacted(ms.getTransactType());
				// Example: two configurations naming the same queue get the same Queue object, and
				// only the first one calls createQueue.
				Queue destination = destinationMap.get(ms.getDestinationName());
				if (destination==null) {
					destination=messageQueueHandler.getSession().createQueue(
							ms.getDestinationName());
					destinationMap.put(ms.getDestinationName(),destination);
				}
				messageQueueHandler.setDestination(destination);
				messageQueueHandler.setMessageType(ms.getMessageType());
				messageQueueHandler.setDeliveryMode(ms.getDeliveryMode());
				messageQueueHandler.setConsumptionType(ms.getComsumptionType());
//				创建消息发送者
				MessageProducer producer = messageQueueHandler.getSession()
						.createProducer(destination);
				// The producer is tied to the cached queue; its delivery mode is set below from
				// the same setting that is stored on the handler.
				producer.setDisableMessageID(ms.getDisableMessageId());
				producer.setDisableMessageTimestamp(ms.getDisableTimeStamp());
				messageQueueHandler.setSender(producer);
				messageQueueHandler.getSender().setDeliveryMode(
						ms.getDeliveryMode());
//				异步消费时实例化消息监听者
				if (messageQueueHandler.getConsumptionType().equalsIgnoreCase(
						"asynchorous")) {
					// Only "asynchorous", ignoring case, loads a listener. A missing class, or one
					// without an accessible no-argument constructor, reaches the outer catches and
					// the whole handler becomes null. A RuntimeException, such as a class that is
					// not a MessageListener, is only logged, and the handler is built without a
					// listener.
					if (ms.getMessageListener() != null
							&& ms.getMessageListener() != "") {
						try {
							Class listenerClass = Class.forName(ms
									.getMessageListener());
							MessageListener messageListener = (MessageListener) listenerClass
									.newInstance();
							messageQueueHandler.setMessageListener(messageListener);
						}catch(RuntimeException e){
							log.error(e.getMessage());
							e.printStackTrace();
						}
						}
					}
				// Per JMS, the browser reads the same queue without removing any messages.
				if (ms.getNeedQueueBrowser()) {
					messageQueueHandler.setQueueBrowser(queueSession.createBrowser(destination));
				}
				MessageHandlers.addMessageHandler(ms.getMessageHandlerName(),
						messageQueueHandler);
			} catch (JMSException e) {
				e.printStackTrace();
				return null;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (InstantiationException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			}
			// Returned only when every step above succeeded; a failed step gives null.
			return messageQueueHandler;
		}

		public IMessageHandler getMessageH8Name(String handlerName) {
			return MessageHandlers.getMessageH8Name(handlerName);
			
		}
		public ConnectionFactory getConnectionFactory(MessageHandlerConf messageHandlerConf) {
			Class factoryClass = null;
			ConnectionFactory connectionFactory = null;
					
			if (messageHandlerConf.getConnectionFactory() != null
					&& messageHandlerConf.getConnectionFactory() != ""){
				try {
					String temp = messageHandlerConf.getConnectionFactory();
					// Either spelling, ignoring case, maps to the ActiveMQ class, and the IBM MQ
					// check below works the same way. Any other name, or a null or empty one,
					// yields null.
					if("ActiveMQConnectionFactory".equalsIgnoreCase(temp) || "org.apache.activemq.ActiveMQConnectionFactory".equalsIgnoreCase(temp))
					{
					factoryClass = Class.forName("org.apache.activemq.ActiveMQConnectionFactory");
					connectionFactory = (ActiveMQConnectionFactory)factoryClass
						.newInstance();
					}
					if("MQQueueConnectionFactory".equalsIgnoreCase(temp) || "com.ibm.mq.jms.MQQueueConnectionFactory".equalsIgnoreCase(temp)){
						factoryClass = Class.forName("com.ibm.mq.jms.MQQueueConnectionFactory");
						connectionFactory =(MQQueueConnectionFactory)factoryClass.newInstance();	
					}
					}catch (ClassNotFoundException e){
					 
					e.printStackTrace();
					 
				} catch (InstantiationException e) {
					 
					e.printStackTrace();
						 
				} catch (IllegalAccessException e) {
					 
					e.printStackTrace();
					 
				}

			}

			return connectionFactory;
		}
		//连接工厂
		public Connection getConnection(MessageHandlerConf messageHandlerConf) {
			// Fast path without the lock: an existing connection is returned and the configuration
			// is ignored.
			if (_connection!=null) 
				{
				return _connection;
				}
			synchronized(this){
			// The factory is built once before the name check, then again inside the matching
			// branch after a short name is rewritten.
			ConnectionFactory connectionFactory = getConnectionFactory(messageHandlerConf);
			try {
				// Names are compared here with case, unlike the case-insensitive matching in
				// getConnectionFactory.
				if (messageHandlerConf.getConnectionFactory().equals(
						"org.apache.activemq.ActiveMQConnectionFactory") || messageHandlerConf.getConnectionFactory().equals(
								"ActiveMQConnectionFactory")) {
					// A short name is rewritten in the passed configuration to the full class
					// name, so later reads of that configuration see the full name.
					if(messageHandlerConf.getConnectionFactory().equals("ActiveMQConnectionFactory"))
						messageHandlerConf.setConnectionFactory("org.apache.activemq.ActiveMQConnectionFactory");
					connectionFactory = getConnectionFactory(messageHandlerConf);
					((ActiveMQConnectionFactory) connectionFactory).setBrokerURL(messageHandlerConf.getBrokerUrl());

				} else if (messageHandlerConf.getConnectionFactory().equals(
						"com.ibm.mq.jms.MQQueueConnectionFactory") || messageHandlerConf.getConnectionFactory().equals(
								"MQQueueConnectionFactory")) {

					if(messageHandlerConf.getConnectionFactory().equals("MQQueueConnectionFactory")){
						messageHandlerConf.setConnectionFactory("com.ibm.mq.jms.MQQueueConnectionFactory");
					}
					connectionFactory = getConnectionFactory(messageHandlerConf);
					((MQQueueConnectionFactory) connectionFactory)
							.setQueueManager(messageHandlerConf.getQueueManager());
					((MQQueueConnectionFactory) connectionFactory)
							.setChannel(messageHandlerConf.getChannel());
					((MQQueueConnectionFactory) connectionFactory)
							.setHostName(messageHandlerConf.getHostName());
					((MQQueueConnectionFactory) connectionFactory)
							.setPort(messageHandlerConf.getPort());
					((MQQueueConnectionFactory) connectionFactory).setCCSID( messageHandlerConf.getCcsid());   	
					((MQQueueConnectionFactory) connectionFactory).setTransportType(JMSC.MQJMS_TP_CLIENT_MQ_TCPIP);

				} else {
					// Any other name keeps the factory built above, with no settings applied to
					// it.
					System.err.println("该MQ connectionFactory=["
							+ messageHandlerConf.getConnectionFactory()
							+ "]暂未实现");
				}
			} catch (JMSException e) {

				e.printStackTrace();

			}

			try {
					// If createConnection throws, _connection stays null and null is returned
					// after the pause below; this method makes no retry.
					_connection = connectionFactory.createConnection();
					_connection.start();

			} catch (JMSException e) {
			
				 log.debug("------"+e.getMessage()+"------");
				 log.debug("------sleep 5000ms to Recreate Connection------");
			
				try{
					// The pause only delays the return to the caller; an interrupt ends it early
					// and is ignored.
					Thread.sleep(5000);
				}catch(InterruptedException e1){
				}
			 }
			} 
		
			return _connection;
			 }
		
		public boolean closeConnection() {
			if (_connection!=null){
				try {
					_connection.close();
					// The field is cleared only after a successful close, so a failed close
					// returns false and leaves the old connection cached.
					_connection = null;
				} catch (JMSException e) {
					e.printStackTrace();
					return false;
				}
			 }
			 // Also returns true when nothing was open.
			 return true;
		}
	}
