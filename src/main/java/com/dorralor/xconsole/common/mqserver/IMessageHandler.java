/*
 * Declares the operations a JMS message handler offers. It has accessors for its session,
 * destination, producer, consumer and settings, many send overloads, and blocking, timed and
 * non-blocking receive methods. The interface itself fixes no behaviour; implementations decide
 * how each overload uses the injected Session, MessageProducer and MessageConsumer.
 */
package com.dorralor.xconsole.common.mqserver;

import java.io.Serializable;

import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

/*
Interface of the "message handler"(M.H.), configured through "MessageHandlerConf".
An M.H. sends messages to and receives messages from other systems.
*/
public interface IMessageHandler
{
	//Message type
    String MSGTYPE_OBJECT 	= "object"; 					//object message
    /**
     * Interface fields are implicitly public static final, so these are shared constant values for
     * the messageType property.
     */
    String MSGTYPE_TEXT 	= "text";	 					//txt message
    String MSGTYPE_BYTES 	= "bytes";	 					//byte message
    String MSGTYPE_STREAM 	= "stream";		 				//stream message
    String MSGTYPE_MAP 		= "map";						//map message

	/**
	 * The setter's parameter is spelled comsumptionType; MessageHandlerConf keeps the matching
	 * setting under that spelling, with SYNCHOROUS and ASYNCHOROUS as its values.
	 */
	String getConsumptionType();
	void setConsumptionType( String comsumptionType );
	
	int getDeliveryMode();
	void setDeliveryMode( int deliveryMode );
    
	Destination getDestination();
	void setDestination( Destination destination );
	
    String getJMSType();
    void setJMSType( String type );

    String getMessageType();
	void setMessageType( String messageType );

	MessageConsumer getReceiver();
	void setReceiver( MessageConsumer receiver );
	
	MessageProducer getSender();
	void setSender( MessageProducer sender );
	
	Session getSession();
	void setSession( Session session );

	// Low level send methods
	void send( Serializable obj );
	void send( byte[] objAsbytes );
	/**
	 * Priority is a long in these two overloads but an int in the replyTo and destination-name
	 * overloads below.
	 */
	void send( Serializable obj 	  , int deliveryMode, long priority);
	void send( byte[]       objAsbytes, int deliveryMode, long priority);
	
	/**
	 * Every receive variant declares Exception, so callers must catch or rethrow it.
	 */
	Message receive() throws Exception;
	Message receive(int timeout) throws Exception;
	Message receiveNowait() throws Exception;
	
	void send( Serializable obj, 
			   boolean transacted, 
			   boolean persistent,
			   String replyTo );

	void send( Serializable obj, 
			   boolean transacted, 
			   boolean persistent,
			   String replyTo,
			   int priority);

	void send( Serializable obj, 
			   boolean transacted, 
			   boolean persistent,
			   String replyTo,
			   int priority,
			   long delayTime);
				   
	void send( Serializable obj, 
			   String destinationName, 
			   String replyTo, 
			   boolean persistent ); 

	/**
	 * Unlike the other overloads, this one takes transacted as a String instead of a boolean.
	 */
	void send(Serializable obj, 
			   String destinationName, 
			   String replyTo, 
			   boolean persistent,
			   String transacted );			   
			   
	void send( Serializable obj, 
			   String destinationName, 
			   String replyTo, 
			   boolean persistent,
			   int priority,
			   long delayTime );
			   
	Message receive( MessageConsumer consumer ) throws Exception;
	Message receive( String destinationName ) throws Exception;
	Message receive( MessageConsumer consumer, int timeout ) throws Exception;
	Message receiveNowait( MessageConsumer consumer ) throws Exception;
    
	void send( Message message );
	void close();
	Message receive(String destinationName, int timeout) throws Exception;
}
