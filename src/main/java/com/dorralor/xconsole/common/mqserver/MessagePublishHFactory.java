/*
 * Builds topic handlers. Each handler gets a new session on one started connection, which is held
 * in a static field and reused by every instance, plus a topic named by the configuration, a
 * publisher and a subscriber on that topic, and optionally a listener class created by reflection.
 * The finished handler is registered with MessageHandlers for the calling thread before it is
 * returned. closeConnection drops the shared connection, so the next getConnection builds a fresh
 * one.
 */
package com.dorralor.xconsole.common.mqserver;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessagePublishHFactory implements IMessageHFactory {
	private static Log	  log	      = LogFactory
	.getLog(MessagePublishHFactory.class);
	/**
	 * Shared by all instances and set only by getConnection; it stays null after a failed
	 * createConnection, so the next call tries again.
	 */
	private static Connection connection = null;
	public IMessageHandler createMessageHandler(
			MessageHandlerConf ms) {
		if (ms == null) {
			return null;
		}
		TopicSession topicSession = null;
		try {
	 // getConnection returns the cached connection when one exists, so every topic session lives
	 // on the same connection.
	 TopicConnection topicConnection = (TopicConnection)getConnection(ms);
	 if (topicConnection != null)
	 topicSession = topicConnection.createTopicSession(ms.getTransactType(), ms.getAcknowledgeMode());
		} catch (JMSException e1) {
			e1.printStackTrace();
		}
		// Without a session (no connection, or the session could not be made) no handler is made.
		if (topicSession == null) {
			return null;
		}
	 MessagePublishHandler messagePublishHandler = new MessagePublishHandler();
	 messagePublishHandler.setJMSType(ms.getJMSType());
	 try {
			// This returns the same cached connection that the session above was made on.
			messagePublishHandler.setCn(getConnection(ms));
			messagePublishHandler.setSession(topicSession);
			Topic topic = topicSession.createTopic(ms.getDestinationName());
			messagePublishHandler.setDestination(topic);
			messagePublishHandler.setTransacted(ms.getTransactType());
			TopicPublisher topicPublisher = topicSession.createPublisher(topic);
			messagePublishHandler.setMessageType(ms.getMessageType());
			messagePublishHandler.setConsumptionType(ms.getComsumptionType());
			topicPublisher.setDisableMessageID(ms.getDisableMessageId());
			topicPublisher.setDisableMessageTimestamp(ms.getDisableTimeStamp());
			messagePublishHandler.setSender(topicPublisher);
			// Delivery mode takes effect on the publisher itself; the handler's copy set below is
			// only stored.
			messagePublishHandler.getSender().setDeliveryMode(ms.getDeliveryMode());
			messagePublishHandler.setDeliveryMode(ms.getDeliveryMode());
			// This is a non-durable subscriber, so per JMS it only gets messages published while
			// it is open, from this point on.
			TopicSubscriber subscriber = topicSession.createSubscriber(topic);
			messagePublishHandler.setReceiver(subscriber);
			// Only the consumption type "asynchorous", in exact case, attaches a listener. The
			// named class must implement MessageListener and have a no-argument constructor.
			if ("asynchorous".equals(messagePublishHandler.getConsumptionType())) {
				if (ms.getMessageListener() != null
						&& ms.getMessageListener() != "") {
				
					Class listenerClass = Class.forName(ms
							.getMessageListener());
					MessageListener messageListener = (MessageListener) listenerClass
							.newInstance();
					subscriber.setMessageListener(messageListener);
					messagePublishHandler.setMessageListener(messageListener);
				}
			}
		 // Registration happens before the return, so a later getMessageH8Name on this thread
		 // under this name finds the handler without building another.
		 MessageHandlers.addMessageHandler(ms.getMessageHandlerName(),messagePublishHandler);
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
		 return messagePublishHandler;
		 }
		public IMessageHandler getMessageH8Name(String handlerName) {
			try {
				// Any exception from lookup or creation is printed and turned into null.
				return MessageHandlers.getMessageH8Name(handlerName);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		public ConnectionFactory getConnectionFactory(MessageHandlerConf messageHandlerConf) {
			Class factoryClass = null;
			ConnectionFactory connectionFactory = null;
			if (messageHandlerConf.getConnectionFactory() != null
					&& messageHandlerConf.getConnectionFactory() != ""){
				try {
					log.info("getConnectionFactory:"+messageHandlerConf.getConnectionFactory());
					// The configured value must be a class name that Class.forName can load; the
					// class is then instantiated through its no-argument constructor.
					factoryClass = Class.forName(messageHandlerConf.getConnectionFactory());
			 } catch (ClassNotFoundException e) {
				 e.printStackTrace();
				 } }
			 try {
				 connectionFactory =(ConnectionFactory) factoryClass
						.newInstance();
			 } catch (InstantiationException e) {
				 e.printStackTrace();
				 } catch (IllegalAccessException e) {
					 e.printStackTrace();
					 }
			 return connectionFactory;
			 }
		//连接工厂
		public Connection getConnection(MessageHandlerConf messageHandlerConf) {
			// Fast path: once a connection exists, the configuration passed in is ignored.
			if (connection!=null)
			return connection;
			ConnectionFactory connectionFactory=getConnectionFactory(messageHandlerConf);
			// Either spelling, ignoring case, sets the broker URL on the ActiveMQ factory before
			// connecting.
			if (messageHandlerConf.getConnectionFactory().equalsIgnoreCase(
					 "org.apache.activemq.ActiveMQConnectionFactory")
					 || messageHandlerConf.getConnectionFactory()
					.equalsIgnoreCase("ActiveMQConnectionFactory")) {
				 ((ActiveMQConnectionFactory) connectionFactory)
				.setBrokerURL(messageHandlerConf.getBrokerUrl());
			 }
			 try {
				 connection= connectionFactory.createConnection();
					// The connection is started at once because a JMS connection delivers nothing
					// to its consumers until it is started.
					connection.start();
					} catch (JMSException e) {
					e.printStackTrace();
					} 
			return connection;
		}
		public boolean closeConnection() {
			if(connection!=null){
			try {
				connection.close();
				// The field is cleared only after a successful close; when close fails, the old
				// connection stays cached and false is returned.
				connection = null;
			} catch (JMSException e) {
				e.printStackTrace();
				return false;
			}
			}
			// Also returns true when there was nothing to close.
			return true;
		}

	 
	}
