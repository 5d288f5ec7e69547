/*
 * Wraps one JMS session with its producer and consumer, and turns a Serializable or a byte array
 * into the configured message type before publishing it. Each send or receive commits first when
 * the handler is transacted, then closes the session. A send that fails closes everything through
 * close() and throws. The factory fills every field through the setters before any call is made.
 */
package com.dorralor.xconsole.common.mqserver;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicPublisher;

/**
 * Topic handler holding one session, one publisher and one subscriber on a single topic. Every
 * send and receive ends by closing the session, so further calls on the same instance get a
 * JMSException, which a receive prints and a send rethrows as a RuntimeException.
 */
public class MessagePublishHandler implements IMessageHandler {
	    /**
	     * JMSType：Topic/Queue
	     */
		private String JMSType="";
		/**
		 * Destination: Topic or Queue
		 */
         private Destination destination=null;
         /**
          * Every send casts this to TopicPublisher, so it must be the publisher that the factory
          * set.
          */
         private MessageProducer sender =null;
         /**
          * Used only by the three no-argument receive methods and by close().
          */
         private MessageConsumer receiver =null;
         private Session session =null;
             /**
             * MessageType:object/text/bytes
             */
             private String messageType="";
             /**
              * This is a stored copy only; sends use whatever mode is set on sender.
              */
             private int deliveryMode=javax.jms.DeliveryMode.NON_PERSISTENT;
             /**
              * The receive methods compare this with "synchorous", ignoring case; the factory
              * compares it with "asynchorous" to attach a listener.
              */
             private String consumptionType="";
             private MessageListener messageListener=null;
             /**
              * Holds the factory's shared connection; close() leaves this connection open.
              */
             private Connection cn=null;
             /**
              * When true, each send and receive commits before closing the session; when false,
              * the session's acknowledge mode applies.
              */
             private boolean isTransacted=false;
             public void close() {
            	 try {
            	   // The session is closed first; if that throws, the remaining steps are skipped
            	   // and the listener reference is kept.
            	   session.close();
            	   messageListener=null;
            	   receiver.close();
            	   sender.close();
            	  } catch (JMSException e) {
            		  e.printStackTrace();
				}
				  }
			 public void send(Serializable ms) {
				  Message message=null;
				  try {
					 // The configured messageType picks the body, ignoring case. "object" stores
					 // ms itself, while "text" stores ms.toString(); for example, an Integer 42
					 // travels as the text "42".
					 if("object".equalsIgnoreCase(messageType)){
							 message=session.createObjectMessage();
							 message.clearBody();
							((ObjectMessage)message).setObject(ms);
					       }
						else if("text".equalsIgnoreCase(messageType)){
							message=session.createTextMessage();
							message.clearBody();
							((TextMessage)message).setText(ms.toString());
							}
						((TopicPublisher)sender).publish(message);
						// In a transacted session the publish reaches subscribers only on commit,
						// so the commit must come before the close.
						if(isTransacted()){
							session.commit();
							}
						session.close();
						} catch (JMSException e) {
						e.printStackTrace();
						// Closed as after a send, which rolls back what a transacted session holds,
						// and the caller learns of the failure.
						close();
						throw new RuntimeException(e);
						}
			 }
			 public void send(Serializable ms, int priority,
			   long timeToLive) {
				  try {
					  // Priority and time to live are set on the producer, so they stay in force
					  // for later publishes through it. timeToLive is in milliseconds, and 0 means
					  // the message never expires.
					  sender.setPriority(priority);
					  sender.setTimeToLive(timeToLive);
					 Message message=null;
					 if("object".equalsIgnoreCase(messageType)){
					 message=session.createObjectMessage();
					 message.clearBody();
					((ObjectMessage)message).setObject(ms);
					 }
					else if("text".equalsIgnoreCase(messageType)){
							message=session.createTextMessage();
							message.clearBody();
							((TextMessage)message).setText(ms.toString());
						}
					((TopicPublisher)sender).publish(message);
					if(isTransacted()){
						session.commit();
						}
						session.close();
						} catch (JMSException e) {
						e.printStackTrace();
						close();
						throw new RuntimeException(e);
						}
				  }
			 public void send(byte[] ms) {
				 try{
					  Message message=null;
					  // Only "bytes", ignoring case, gives a BytesMessage; the whole array is
					  // written as its body.
					  if("bytes".equalsIgnoreCase(messageType)){
						  message=session.createBytesMessage();
						  message.clearBody();
						  ((BytesMessage)message).writeBytes(ms);
						  }
				 ((TopicPublisher)sender).publish(message);
				 if(isTransacted()){
					session.commit();
					}
				session.close();
					} catch (JMSException e) {
					e.printStackTrace();
					close();
					throw new RuntimeException(e);
					}
				 }
			 public void send(byte[] ms, int priority,
					 long timeToLive) {
				  try {
					   sender.setPriority(priority);
					   sender.setTimeToLive(timeToLive);
					   Message message=null;
					   if("bytes".equalsIgnoreCase(messageType)){
					   message=session.createBytesMessage();
					   message.clearBody();
					   ((BytesMessage)message).writeBytes(ms);
					   }
				((TopicPublisher)sender).publish(message);
					   if(isTransacted()){
						   session.commit();
				   }
					  session.close();
					   } catch (JMSException e) {
					   e.printStackTrace();
					   close();
					   throw new RuntimeException(e);
					   }
				  }
			   public Message receive() throws Exception {
				   Message message=null;
				   // Allowed only for "synchorous" consumption; any other type throws a plain
				   // Exception with no message.
				   if(consumptionType.equalsIgnoreCase("synchorous")){
				   try {
				   // Blocks until a message arrives or the connection closes. A JMSException is
				   // printed, and whatever was received, possibly null, is returned.
				   message= receiver.receive();
				   if(isTransacted()){
					   session.commit();
					   }
					  // Closing the session also closes receiver, so a later receive call prints a
					  // JMSException and returns null.
					  session.close();
					   } catch (JMSException e) {
							   e.printStackTrace();
							   }
				   return message;
				   }
				   else
				   throw new Exception();
				   }
				 public Message receive(int timeout) throws Exception {
					 Message message=null;
					 if(consumptionType.equalsIgnoreCase("synchorous")){
					 try {
						 // Waits up to timeout milliseconds and returns null when nothing arrives;
						 // 0 waits without limit, as in the JMS API.
						 message=receiver.receive(timeout);
						 if(isTransacted()){
							 session.commit();
							 }
						session.close();
						} catch (JMSException e) {
						 e.printStackTrace();
						 }
					 return message;
					 }
					 else
					 throw new Exception();
					 }
				 public Message receiveNowait() throws Exception {
					 Message message=null;
					 if(consumptionType.equalsIgnoreCase("synchorous")){
					 try {
						 // Returns null at once when no message is ready; the session is closed
						 // either way.
						 message=receiver.receiveNoWait();
						 if(isTransacted()){
							 session.commit();
							 }
						session.close();
						} catch (JMSException e) {
						 e.printStackTrace();
						 }
					 return message;
					 }
					 else
					 throw new Exception();
					 }
				 public Connection getCn() {
						return cn;
						}
					 public void setCn(Connection cn) {
					  this.cn = cn;
					  }
					 public String getConsumptionType() {
						 return consumptionType;
						 }
					 public void setConsumptionType(String consumptionType) {
					  this.consumptionType = consumptionType;
					  }
					 public int getDeliveryMode() {
						 return deliveryMode;
					     }
					 public void setDeliveryMode(int deliveryMode) {
					  this.deliveryMode = deliveryMode;
					   }
					 public Destination getDestination() {
						  return destination;
					  }
					 public void setDestination(Destination destination) {
					  this.destination = destination;
					}
					 public String getJMSType() {
						  return JMSType;
						}
					 public void setJMSType(String type) {
					  JMSType = type;
					 }
					public MessageListener getMessageListener() {
						return messageListener;
						}
					public void setMessageListener(MessageListener messageListener) {
						this.messageListener = messageListener;
						}
					public String getMessageType() {
						return messageType;
						}
					public void setMessageType(String messageType) {
					  this.messageType = messageType;
					  }
					public MessageConsumer getReceiver() {
						return receiver;
						}
					public void setReceiver(MessageConsumer receiver) {
						this.receiver = receiver;
						}
					public MessageProducer getSender() {
						return sender;
						}
					public void setSender(MessageProducer sender) {
						this.sender = sender;
						}
					public Session getSession() {
						return session;
						}
					public void setSession(Session session) {
						this.session = session;
						}
	
			  public void send(Message message) {
				 }
			
			  public void send(Serializable ms, boolean isNew,
					 boolean isAsync, String serialNo,
					  int priority) {
					  }
			   public void send(Serializable ms, boolean isNew,
					 boolean isSyanc, String serialNo) {
					  }
			   public void send(Serializable ms, String channelID, String serialNo,
					 boolean isSyanc) {
					  }
			   public void send(Serializable ms, String channelID, String serialNo,
					 boolean isSyanc, String receiveIP) {
					  }
			   public void send(Serializable ms, String channelID, String serialNo,
					 boolean isSyanc, int priority, long timeToLive) {
					  }
			  
				 public void send(Serializable ms, boolean isNew,
						 boolean isSyanc, String serialNo,
						 int priority, long timeToLive) {
						  }
				  public Message receive(String selectorString) throws Exception {
					return null;
						  }
					public Message receive( String selector,
						    int timeout) throws Exception {
						return null;
						  }
					/**
					 * Every send and receive reads this to decide whether to commit.
					 */
					public boolean isTransacted() {
						return isTransacted;
						}
					public void setTransacted(boolean isTransacted) {
						this.isTransacted = isTransacted;
						}
					public Message receive(MessageConsumer receiver) throws Exception {
						return null;
						}
				
					public Message receive(MessageConsumer receiver, int timeout)
							throws Exception {
						return null;
						}
				
					public Message receiveNowait(MessageConsumer receiver)
							throws Exception {
						return null;
						}

}
