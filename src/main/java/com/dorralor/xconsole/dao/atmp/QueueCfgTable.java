/*
 * Carries one message queue handler's settings as String fields, which Hibernate reads and writes
 * through the getters and setters. Nothing in the class validates, converts or defaults the
 * values. Numbers and switches arrive exactly as the columns hold them.
 */
package com.dorralor.xconsole.dao.atmp;

import java.io.Serializable;

/**
 * Message queue handler settings, keyed by handler name.
 */
public class QueueCfgTable implements Serializable {

	// Fields

	private String handlerName;
	/**
	 * Every setting, including the switches and the port, is a String. A null means the column was
	 * null, and no default takes its place.
	 */
	private String connectionFactory;
	private String destinationName;
	private String brokerUrl;
	/**
	 * messageType, deliveryMode, transactType and acknowLedgeMode are free text here. The class
	 * keeps no list of allowed values, so any check falls to the code that reads them.
	 */
	private String messageType;
	private String deliveryMode;
	private String transactType;
	/**
	 * needQueueBrowser, disableMessageId and disableTimeStamp are held as text, not booleans.
	 * Which strings count as set is left to the reader.
	 */
	private String needQueueBrowser;
	private String disableMessageId;
	private String disableTimeStamp;
	private String acknowLedgeMode;
	private String queueDescription;
	/**
	 * The ibmmq fields sit beside the generic connection fields. The class requires neither group,
	 * so a row may fill one, both or neither.
	 */
	private String ibmmqQueuemanager;
	private String ibmmqChannel;
	private String ibmmqHostname;
	/**
	 * A caller needing ibmmqPort or ibmmqCcsid as an int must parse the text itself. It must also
	 * deal with a null or non-numeric value.
	 */
	private String ibmmqPort;
	private String ibmmqCcsid;

	// Constructors

	/** default constructor */
	public QueueCfgTable() {
	}

	// Property accessors

	public String getHandlerName() {
		return this.handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String getConnectionFactory() {
		return this.connectionFactory;
	}

	public void setConnectionFactory(String connectionFactory) {
		this.connectionFactory = connectionFactory;
	}

	public String getDestinationName() {
		return this.destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getBrokerUrl() {
		return this.brokerUrl;
	}

	public void setBrokerUrl(String brokerUrl) {
		this.brokerUrl = brokerUrl;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getDeliveryMode() {
		return this.deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getTransactType() {
		return this.transactType;
	}

	public void setTransactType(String transactType) {
		this.transactType = transactType;
	}

	public String getNeedQueueBrowser() {
		return this.needQueueBrowser;
	}

	public void setNeedQueueBrowser(String needQueueBrowser) {
		this.needQueueBrowser = needQueueBrowser;
	}

	public String getDisableMessageId() {
		return this.disableMessageId;
	}

	public void setDisableMessageId(String disableMessageId) {
		this.disableMessageId = disableMessageId;
	}

	public String getDisableTimeStamp() {
		return this.disableTimeStamp;
	}

	public void setDisableTimeStamp(String disableTimeStamp) {
		this.disableTimeStamp = disableTimeStamp;
	}

	public String getAcknowLedgeMode() {
		return this.acknowLedgeMode;
	}

	public void setAcknowLedgeMode(String acknowLedgeMode) {
		this.acknowLedgeMode = acknowLedgeMode;
	}

	public String getQueueDescription() {
		return this.queueDescription;
	}

	public void setQueueDescription(String queueDescription) {
		this.queueDescription = queueDescription;
	}

	public String getIbmmqQueuemanager() {
		return this.ibmmqQueuemanager;
	}

	public void setIbmmqQueuemanager(String ibmmqQueuemanager) {
		this.ibmmqQueuemanager = ibmmqQueuemanager;
	}

	public String getIbmmqChannel() {
		return this.ibmmqChannel;
	}

	public void setIbmmqChannel(String ibmmqChannel) {
		this.ibmmqChannel = ibmmqChannel;
	}

	public String getIbmmqHostname() {
		return this.ibmmqHostname;
	}

	public void setIbmmqHostname(String ibmmqHostname) {
		this.ibmmqHostname = ibmmqHostname;
	}

	public String getIbmmqPort() {
		return this.ibmmqPort;
	}

	public void setIbmmqPort(String ibmmqPort) {
		this.ibmmqPort = ibmmqPort;
	}

	public String getIbmmqCcsid() {
		return this.ibmmqCcsid;
	}

	public void setIbmmqCcsid(String ibmmqCcsid) {
		this.ibmmqCcsid = ibmmqCcsid;
	}

}
