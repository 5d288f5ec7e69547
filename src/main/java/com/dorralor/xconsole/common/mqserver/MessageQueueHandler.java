/*
 * Wraps one JMS session, producer and consumer to send object, text or byte payloads to a
 * destination and to read messages back from it. Each send builds a message of the kind named by
 * messageType, tags it with header properties such as msgComeFrom, isSync, IsNew, channelID or
 * ReceiveIP, and commits the session when transacted. Overloads that take a priority or
 * time-to-live set them on the shared producer, delegate to a simpler send, then put the old
 * values back. Receives pick or rebuild the consumer and read only when consumptionType is
 * "synchorous". The session, producer and destination must be set through the setters before any
 * send or receive.
 */
package com.dorralor.xconsole.common.mqserver;

import com.dorralor.xconsole.common.tcp.EngMonitor;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageQueueHandler implements IMessageHandler {

	private static Log log = LogFactory.getLog(EngMonitor.class);
	private String JMSType = "";

	private Destination destination = null;
	private MessageProducer sender = null;
	private MessageConsumer receiver = null;
	private Session session = null;
	private String messageType = "";
	private int deliveryMode = DeliveryMode.NON_PERSISTENT;

	/**
	 * Only the value "synchorous", in any case, makes the receive methods read; with any other
	 * value they return null, though receive(String, int) may still create a consumer.
	 */
	private String consumptionType = "";

	private MessageListener messageListener = null;

	Connection cn = null;

	/**
	 * When true, every send and every synchronous receive commits the session straight after, so
	 * each message is its own transaction.
	 */
	private boolean isTransacted = false;

	private QueueBrowser queueBrowser = null;

	/**
	 * Fallback priorities for the IsNew send, used only when the producer's priority is 0: new
	 * requests go out at 1 and replies at 3.
	 */
	private static final int REQ_PRIORITY = 1;
	private static final int RESQ_PRIORITY = 3;

	@Override
	public void send(Serializable ms, boolean isNewRequest, boolean isSyn, String msgComeFrom) {
		try {
			Message message = null;
			// The body kind follows messageType, compared without case; a text message carries
			// ms.toString(), not the serialized object.
			if ("object".equalsIgnoreCase(messageType)) {
				message = session.createObjectMessage();
				message.clearBody();
				((ObjectMessage) message).setObject(ms);
			} else if ("text".equalsIgnoreCase(messageType)) {
				message = session.createTextMessage();
				message.clearBody();
				((TextMessage) message).setText(ms.toString());
			}
			// Consumers can filter on these properties through message selectors, as
			// receive(String, int) does.
			message.setStringProperty("msgComeFrom", msgComeFrom);
			message.setBooleanProperty("IsNew", isNewRequest);
			message.setBooleanProperty("isSync", isSyn);

			// without an explicit priority, requests and responses get their own fixed priorities
			int oldPriority =sender.getPriority() ;
			// For example, with producer priority 0 and isNewRequest false the message goes out at
			// 3 and the producer is set back to 0; with priority 5 already set by an overload
			// below, 5 is kept.
			if(sender.getPriority()==0){
				if(isNewRequest){
					sender.setPriority(REQ_PRIORITY);
				}else{
					sender.setPriority(RESQ_PRIORITY);
				}
			}

			sender.send(message);
			
			// Restoring stops the fallback from sticking; otherwise the next call would see a
			// nonzero priority and skip the request or reply choice.
			sender.setPriority(oldPriority);

			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			// Failures are only printed, so the caller gets no sign that the message was not sent.
			e.printStackTrace();
		}

	}

	@Override
	public void send(Serializable ms, boolean isNew, boolean isSync, String msgComeFrom, int priority) {
		try {
			int oriPriority = sender.getPriority();
			// A nonzero priority here makes the inner send skip its request or reply fallback,
			// while 0 lets the fallback choose 1 or 3.
			sender.setPriority(priority);
			this.send(ms, isNew, isSync, msgComeFrom);
			sender.setPriority(oriPriority);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void send(Serializable ms, boolean isNewRequest, boolean isSync, String msgComeFrom, int priority,
			long timeToLive) {
		try {
			int oriPriority = sender.getPriority();
			// The old time-to-live is kept so the shared producer goes back to it after this one
			// message; a time-to-live of 0 means no expiry in JMS.
			Long oriTimeToLive = sender.getTimeToLive();
			sender.setPriority(priority);
			sender.setTimeToLive(timeToLive);
			this.send(ms, isNewRequest, isSync, msgComeFrom);
			sender.setPriority(oriPriority);
			sender.setTimeToLive(oriTimeToLive);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void send(Serializable ms, String channelID, String msgComeFrom, boolean isSync) {
		try {
			Message message = null;
			if ("object".equalsIgnoreCase(messageType)) {
				message = session.createObjectMessage();
				message.clearBody();
				((ObjectMessage) message).setObject(ms);
			} else if ("text".equalsIgnoreCase(messageType)) {
				message = session.createTextMessage();
				message.clearBody();
				((TextMessage) message).setText(ms.toString());
			}
			// Unlike the request overloads, no IsNew property is set and the producer's current
			// priority is used unchanged.
			message.setStringProperty("msgComeFrom", msgComeFrom);
			message.setStringProperty("channelID", channelID);
			message.setBooleanProperty("isSync", isSync);
			sender.send(message);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void send(Serializable ms, String channelID, String msgComeFrom, boolean isSync, String receiveIP) {
		try {
			Message message = null;
			if ("object".equalsIgnoreCase(messageType)) {
				message = session.createObjectMessage();
				message.clearBody();
				((ObjectMessage) message).setObject(ms);
			} else if ("text".equalsIgnoreCase(messageType)) {
				message = session.createTextMessage();
				message.clearBody();
				((TextMessage) message).setText(ms.toString());
			}
			message.setStringProperty("msgComeFrom", msgComeFrom);
			message.setStringProperty("channelID", channelID);
			message.setBooleanProperty("isSync", isSync);
			// Same as the channel send above plus a ReceiveIP property that receivers can select
			// on.
			message.setStringProperty("ReceiveIP", receiveIP);
			sender.send(message);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}

	}
	
	public void send(Serializable ms, String channelID, String msgComeFrom, boolean isSync, int priority,
			long timeToLive) {
		try {
			int oriPriority = sender.getPriority();
			Long oriTimeToLive = sender.getTimeToLive();
			sender.setPriority(priority);
			sender.setTimeToLive(timeToLive);
			// Delegates to the channel send, which commits inside, so the restore below runs after
			// the commit.
			this.send(ms, channelID, msgComeFrom,isSync);
			sender.setPriority(oriPriority);
			sender.setTimeToLive(oriTimeToLive);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void send(Serializable ms) {
		try {
			Message message = null;
			if ("object".equalsIgnoreCase(messageType)) {
				message = session.createObjectMessage();
				message.clearBody();
				((ObjectMessage) message).setObject(ms);
			} else if ("text".equalsIgnoreCase(messageType)) {
				message = session.createTextMessage();
				message.clearBody();
				((TextMessage) message).setText(ms.toString());
			}
			// No header properties are set here, so consumers with property selectors will not
			// match these messages.
			sender.send(message);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	
	public void send(Serializable ms, int priority, long timeToLive) {
		try {
			int oriPriority = sender.getPriority();
			Long oriTimeToLive = sender.getTimeToLive();
			sender.setPriority(priority);
			sender.setTimeToLive(timeToLive);
			this.send(ms);
			sender.setPriority(oriPriority);
			sender.setTimeToLive(oriTimeToLive);
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void send(byte[] ms) {
		try {
			Message message = null;
			// Only a "bytes" messageType builds a body; the bytes are written raw, with no framing
			// or length header.
			if ("bytes".equalsIgnoreCase(messageType)) {
				message = session.createBytesMessage();
				message.clearBody();
				((BytesMessage) message).writeBytes(ms);
			}
			sender.send(message);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Inlines the byte send rather than delegating, and restores priority and time-to-live before
	 * the commit.
	 */
	public void send(byte[] ms, int priority, long timeToLive) {
		try {
			int oriPriority = sender.getPriority();
			Long oriTimeToLive = sender.getTimeToLive();
			sender.setPriority(priority);
			sender.setTimeToLive(timeToLive);
			Message message = null;
			if ("bytes".equalsIgnoreCase(messageType)) {
				message = session.createBytesMessage();
				message.clearBody();
				((BytesMessage) message).writeBytes(ms);
			}
			sender.send(message);
			sender.setPriority(oriPriority);
			sender.setTimeToLive(oriTimeToLive);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	public Message receive(MessageConsumer aReceiver) throws Exception {
		Message message = null;
		if (aReceiver != null) {
			try {
				// Passing the stored consumer again keeps it open; only a different stored one is
				// closed before being replaced.
				if(receiver != null && receiver != aReceiver)
					receiver.close();
				receiver = aReceiver;
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		// In any other mode message stays null, so callers must check for null.
		if (consumptionType.equalsIgnoreCase("synchorous")) {
			try {
				// Blocks with no time limit until a message arrives or the consumer is closed.
				message = this.getReceiver().receive();
				if (isTransacted()) {
					session.commit();
				}
			} catch (JMSException e) {

				e.printStackTrace();
			}

		}
		return message;
	}

	public Message receive(String aReceiverString) throws Exception {
		// A time-out of -1 makes the delegate use the blocking receive with no limit.
		return receive(aReceiverString, -1);
	}

	public Message receive(String aReceiverString, int outTime) throws Exception {
		Message message = null;
		try {
			// A non-empty selector reuses the current consumer only when its selector matches
			// without regard to case; otherwise that consumer is closed and a new one is made on
			// the destination with the new selector.
			if (aReceiverString != null && aReceiverString.length() > 0) {
				if (this.getReceiver() != null) {					
					if (!aReceiverString.equalsIgnoreCase(this.getReceiver().getMessageSelector())) {
						this.getReceiver().close();
						this.setReceiver(null);
						this.setReceiver(this.getSession().createConsumer(this.getDestination(), aReceiverString));
					}
				} else {
					log.info("this.getReceiver() == null ");

					System.out.println("new msgConsumer,Thread =" + Thread.currentThread().getId() + " selector=" + aReceiverString + " handlerName =" + this.getDestination().toString());
					this.setReceiver(this.getSession().createConsumer(this.getDestination(), aReceiverString));
				}
			} else {// aReceiverString無效
				// A null or empty selector reuses whatever consumer exists, whatever its selector,
				// and builds an unfiltered one only when none exists.
				if (this.getReceiver() == null) {
					System.out.println("new msgConsumer,Thread =" + Thread.currentThread().getId() + " selector=null " + " handlerName =" + this.getDestination().toString());
					this.setReceiver(this.getSession().createConsumer(this.getDestination(), null));
				}
			}
			if (consumptionType.equalsIgnoreCase("synchorous")) {
				// outTime is in milliseconds: 500 waits up to half a second and may yield null,
				// while 0 or below blocks without limit.
				if (outTime > 0) {
					message = this.getReceiver().receive(outTime);
				} else {
					message = this.getReceiver().receive();
				}
				if(message ==null)
					log.info("message ==null");
				if (isTransacted()) {
					session.commit();
				}
			}
		} catch (JMSException e) {

			log.info("JMSException ==" + e.getMessage());
			e.printStackTrace();
		}
		return message;
	}

	public Message receive() throws Exception {
		// An empty selector keeps the current consumer, or creates an unfiltered one, and blocks
		// until a message comes.
		return receive("");
	}

	/**
	 * A non-null consumer replaces the stored receiver, and the old one is closed first. A timeOut
	 * of 0 blocks without limit.
	 */
	public Message receive(MessageConsumer aReceiver, int timeOut) throws Exception {
		Message message = null;
		if (aReceiver == null) {
			aReceiver = receiver;
		} else {
			try {
				if(receiver != null && receiver != aReceiver)
					receiver.close();
				receiver = aReceiver;
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		if (consumptionType.equalsIgnoreCase("synchorous")) {
			try {
				message = aReceiver.receive(timeOut);
				if (isTransacted()) {
					session.commit();
				}
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		return message;
	}

	public Message receive(int timeOut) throws Exception {
		// Same selector handling as receive(), but gives up after timeOut milliseconds, returning
		// null, when timeOut is above 0.
		return receive("", timeOut);
	}

	/**
	 * Returns at once, with null when no message is waiting or when not in synchronous mode. A
	 * non-null consumer replaces the stored receiver, as in receive(MessageConsumer).
	 */
	public Message receiveNowait(MessageConsumer aReceiver) throws Exception {
		Message message = null;
		if (aReceiver == null) {
			aReceiver = receiver;
		} else {
			try {
				if(receiver != null && receiver != aReceiver)
					receiver.close();
				receiver = aReceiver;
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}
		if (consumptionType.equalsIgnoreCase("synchorous")) {
			try {
				message = aReceiver.receiveNoWait();
				if (isTransacted()) {
					session.commit();
				}
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

		return message;
	}

	public Message receiveNowait() throws Exception {
		return this.receiveNowait(null);
	}

	/**
	 * Closes the consumer, producer and session, then the browser; the Connection held in cn is
	 * left open.
	 */
	public void close() {
		try {
			if (receiver != null) {
				receiver.close();
				receiver = null;
			}
			if (sender != null) {
				sender.close();
			}
			session.close();

			// Only the stored listener reference is dropped; no listener is detached from any
			// consumer here.
			messageListener = null;
			if (queueBrowser != null) {
				queueBrowser.close();
				queueBrowser = null;
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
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

	public static void main(String[] args) {

	}

	public Connection getCn() {
		return cn;
	}

	public void setCn(Connection cn) {
		this.cn = cn;
	}

	public MessageListener getMessageListener() {
		return messageListener;
	}

	public void setMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}

	public boolean isTransacted() {
		return isTransacted;
	}

	public void setTransacted(boolean isTransacted) {
		this.isTransacted = isTransacted;
	}

	public QueueBrowser getQueueBrowser() {
		return queueBrowser;
	}

	public void setQueueBrowser(QueueBrowser queueBrowser) {
		this.queueBrowser = queueBrowser;
	}

	@Override
	public void send(Message message) {
		try {
			sender.send(message);
			if (isTransacted()) {
				session.commit();
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}

	}
}
