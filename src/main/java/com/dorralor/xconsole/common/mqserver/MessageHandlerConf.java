/*
 * Holds the settings of one message handler: message type, delivery and acknowledge modes, factory
 * class, destination, consumption type, and queue manager, channel, host, port and ccsid values.
 * The Properties constructor reads keys of the form msgHandler<serNo>.<name>, while the no-arg
 * constructor keeps the field defaults. The String setters parse text values, the int and boolean
 * overloads store values directly, and toString lists every instance field except
 * disableTimeStamp.
 */
package com.dorralor.xconsole.common.mqserver;

import java.util.Properties;

import javax.jms.DeliveryMode;
import javax.jms.Session;

public class MessageHandlerConf
{
	/**
	 * Public values for JMSType, messageType and comsumptionType, used as the defaults below.
	 */
	public static final String QUEUE 	 	 = "queue";
	public static final String TOPIC 	 	 = "topic";
	public static final String OBJECTMESSAGE = "ObjectMessage";
	public static final String SYNCHOROUS	 = "synchorous";
	public static final String ASYNCHOROUS	 = "asynchorous";
	
	/**
	 * Key prefix and separator: serNo 3 gives keys such as msgHandler3.connectionFactory and
	 * msgHandler3.brokerUrl.
	 */
	private final static String DELIMITER    = ".";
	private final static String PREFIX       = "msgHandler";

	/**
	 * These defaults hold only for the no-arg constructor or for keys the Properties constructor
	 * leaves alone. That constructor assigns messageType, JMSType and comsumptionType straight
	 * from getProperty, so a missing key makes them null.
	 */
	private String  messageType            = OBJECTMESSAGE;
	private int		deliveryMode		   = DeliveryMode.NON_PERSISTENT;
	private String  connectionFactory      ;
	private String  messageHandlerName     ;
	private String  JMSType				   = QUEUE;
	private String  messageFrom            ;
	private String  messageTo              ;
	private String  destinationName        ;
	private String  comsumptionType 	   = SYNCHOROUS;
	private boolean transactType	       = false;
    /**
     * These three booleans, like transactType, start as false.
     */
    private boolean needQueueBrowser	   ;
    private boolean disableMessageId       ;
    private boolean disableTimeStamp       ;
    private int     acknowledgeMode        = Session.AUTO_ACKNOWLEDGE;
    private String  messageListener        ;
    private String  brokerUrl              ;
	
	/**
	 * The Properties constructor does not read these; only their setters fill them, and port and
	 * ccsid stay -1 until setPort or setCcsid runs.
	 */
	private String  queueManager           ;
	private String  channel                ;
	private String  hostName               ;
	private int     port                   = -1;
	private int     ccsid                  = -1;
	
	public MessageHandlerConf()
	{
	}

	/**
	 * prop must be non-null; serNo only picks the key prefix and is not stored.
	 */
	public MessageHandlerConf( Properties prop, int serNo ) throws Exception
	{
    	String preKey = PREFIX + serNo + DELIMITER;
		String myKey  = "";
		String temp   = ""; 
		 
        myKey=preKey+ "connectionFactory";
        temp=prop.getProperty(myKey);
        // Accepts either recognized factory as a short or fully qualified class name in any case,
        // and stores the fully qualified name. Any other value, or a missing key, leaves
        // connectionFactory null.
        if ("ActiveMQConnectionFactory".equalsIgnoreCase(temp) ||
        	"org.apache.activemq.ActiveMQConnectionFactory".equalsIgnoreCase(temp))
			connectionFactory = "org.apache.activemq.ActiveMQConnectionFactory";
		else if("com.ibm.mq.jms.MQQueueConnectionFactory".equalsIgnoreCase(temp)||
                  "MQQueueConnectionFactory".equalsIgnoreCase(temp))
			connectionFactory = "com.ibm.mq.jms.MQQueueConnectionFactory";

    	// Plain string keys are copied as read, since the empty if blocks change nothing; an empty
    	// value stays empty and a missing key becomes null.
    	myKey           = preKey+ "handlerName";
        messageHandlerName=prop.getProperty(myKey);
		if(messageHandlerName != null && messageHandlerName.length()!=0)
		{
			// do nothing
		}

    	myKey           = preKey+ "JMSType";
    	JMSType      = prop.getProperty(myKey);
		if(JMSType != null && JMSType.length()!=0)
		{
			// do nothing
		}

    	myKey           = preKey+ "messageFrom";
    	messageFrom      = prop.getProperty(myKey);
		if(messageFrom != null && messageFrom.length()!=0)
		{
			// do nothing
		}

    	myKey           = preKey+ "messageTo";
    	messageTo      = prop.getProperty(myKey);
		if(messageTo != null && messageTo.length()!=0)
		{
			// do nothing
		}

    	myKey              = preKey+ "destinationName";
    	destinationName    = prop.getProperty(myKey);
		if(destinationName != null && destinationName.length()!=0)
		{
			// do nothing
		}

    	myKey               = preKey+ "messageType";
    	messageType         = prop.getProperty(myKey);
		if(messageType != null && messageType.length()!=0)
		{
			// do nothing
		}

	    	// Typed settings go through the String setters only when the value is non-empty, so a
	    	// missing key keeps the default; here NON_PERSISTENT stays unless PERSISTENT is given.
	    	myKey              = preKey+ "deliveryMode";
	    	temp        = prop.getProperty(myKey);
			if(temp != null && temp.length()!=0)
	    		setDeliveryMode(prop.getProperty(myKey));

    	myKey               = preKey+ "comsumptionType";
    	comsumptionType   = prop.getProperty(myKey);
		if(comsumptionType != null && comsumptionType.length()!=0)
		{
			// do nothing
		}

    	// The boolean keys are parsed by new Boolean(String), which gives true only for true in
    	// any letter case; values such as yes or 1 give false.
    	myKey              = preKey+ "transactType";
    	temp        = prop.getProperty(myKey);
		if(temp != null && temp.length()!=0)
    		setTransactType(prop.getProperty(myKey));

    	myKey              = preKey+ "needQueueBrowser";
    	temp        = prop.getProperty(myKey);
		if(temp != null && temp.length()!=0)
    		setNeedQueueBrowser(prop.getProperty(myKey));

    	myKey              = preKey+ "disableMessageId";
    	temp        = prop.getProperty(myKey);
		if(temp != null && temp.length()!=0)
    		setDisableMessageId(prop.getProperty(myKey));
  
    	myKey              = preKey+ "disableTimeStamp";
	    temp        = prop.getProperty(myKey);
		if(temp != null && temp.length()!=0)
	    	setDisableTimeStamp(prop.getProperty(myKey));
    
    	// The String setter recognizes only AUTO_ACKNOWLEDGE, so any other text keeps the current
    	// mode.
    	myKey              = preKey+ "acknowledgeMode";
    	temp        = prop.getProperty(myKey);
		if(temp != null && temp.length()!=0)
    		setAcknowledgeMode(prop.getProperty(myKey));

    	myKey         = preKey+ "messageListener";
    	messageListener   = prop.getProperty(myKey);
		if(messageListener != null && messageListener.length()!=0)
		{
			//do nothing
		}
	
    	myKey         = preKey+ "brokerUrl";
    	brokerUrl   = prop.getProperty(myKey);
		if(brokerUrl != null && brokerUrl.length()!=0)
		{
			//do nothing
		}
	
	}

	public String getComsumptionType()
	{
		return comsumptionType;
	} 

	public void setComsumptionType( String comsumptionType )
	{
		this.comsumptionType = comsumptionType;
	} 
	 
	public String getConnectionFactory()
	{
		return connectionFactory;
	} 

	public void setConnectionFactory( String connectionFactory )
	{
		this.connectionFactory = connectionFactory;
	} 
		  
	public String getDestinationName()
	{
		return destinationName;
	} 

	public void setDestinationName( String destinationName )
	{
		this.destinationName = destinationName;
	} 
	
	public boolean getDisableMessageId()
	{
		return disableMessageId;
	} 

	public void setDisableMessageId( String disableMessageId )
	{
		this.disableMessageId = new Boolean( disableMessageId ).booleanValue();
	} 

	public boolean getDisableTimeStamp()
	{
		return disableTimeStamp;
	} 

	public void setDisableTimeStamp( String disableTimeStamp )
	{
		this.disableTimeStamp = new Boolean( disableTimeStamp ).booleanValue();
	} 
	
    public String getJMSType()
    {
        return JMSType;
    }

    public void setJMSType(String type)
    {
            JMSType = type;
    }
	
	public String getMessageFrom()
	{
		return messageFrom;
	} 

	public void setMessageFrom( String messageFrom )
	{
		this.messageFrom = messageFrom;
	} 
		
	public String getMessageHandlerName()
	{
		return messageHandlerName;
	} 

	public void setMessageHandlerName( String messageHandlerName )
	{
		this.messageHandlerName = messageHandlerName;
	}

	public String getMessageListener()
	{		
		return messageListener;
	}

	public void setMessageListener( String messageListener )
	{
		this.messageListener = messageListener;
	}
	
	public String getMessageTo()
	{
		return messageTo;
	} 

	public void setMessageTo( String messageTo )
	{
		this.messageTo = messageTo;
	} 
	
	public String getMessageType()
	{
		return messageType;
	} 

	public void setMessageType( String messageType )
	{
		this.messageType = messageType;
	} 
	 
	public boolean getNeedQueueBrowser()
	{
		return needQueueBrowser;
	} 

	public void setNeedQueueBrowser( String needQueueBrowser )
	{
		this.needQueueBrowser = new Boolean( needQueueBrowser ).booleanValue();
	} 
		  	
	public boolean getTransactType()
	{
		return transactType;
	} 

	public void setTransactType( String transactType )
	{
		this.transactType = new Boolean( transactType ).booleanValue();
	} 
		
	public String getBrokerUrl(){
		return brokerUrl;
	}
	
	public void setBrokerUrl( String brokerUrl){
		this.brokerUrl = brokerUrl;
	}

	public int getAcknowledgeMode(){
		return this.acknowledgeMode;
	}
	
	/**
	 * A null argument throws NullPointerException and unrecognized names change nothing; the int
	 * overload below stores any value directly.
	 */
	public void setAcknowledgeMode( String sackMode ){
		
		if( sackMode.equalsIgnoreCase("AUTO_ACKNOWLEDGE")){
				this.acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
		}
	}


	public int getDeliveryMode()
	{
		return deliveryMode;
	}

	/**
	 * Matches NON_PERSISTENT or PERSISTENT in any letter case. Any other text keeps the current
	 * mode, and null throws NullPointerException.
	 */
	public void setDeliveryMode( String deliveryMode )
	{
		if(deliveryMode.equalsIgnoreCase("NON_PERSISTENT"))
			this.deliveryMode = DeliveryMode.NON_PERSISTENT;
		else if(deliveryMode.equalsIgnoreCase("PERSISTENT"))
			this.deliveryMode = DeliveryMode.PERSISTENT;
	}

	public void setAcknowledgeMode( int acknowledgeMode ){
		this.acknowledgeMode = acknowledgeMode;
	}

	public void setDeliveryMode( int deliveryMode )
	{
		this.deliveryMode = deliveryMode;
	}


	public void setDisableMessageId( boolean disableMessageId )
	{
		this.disableMessageId = disableMessageId;
	} 
	
	
	public void setDisableTimeStamp( boolean disableTimeStamp )
	{
		this.disableTimeStamp = disableTimeStamp;
	} 

	public void setNeedQueueBrowser( boolean needQueueBrowser )
	{
		this.needQueueBrowser = needQueueBrowser;
	}
	
	
	public void setTransactType( boolean transactType)
	{
		this.transactType = transactType;
	} 
	
	
	 
	public String getQueueManager()
	{
		return queueManager;
	} 

	public void setQueueManager( String queueManager )
	{
		this.queueManager = queueManager;
	} 

	public String getChannel()
	{
		return channel;
	} 

	public void setChannel( String channel )
	{
		this.channel = channel;
	} 
	
	public String getHostName()
	{
		return hostName;
	} 

	public void setHostName( String hostName )
	{
		if(hostName==null || hostName.length()==0)
			this.hostName = "127.0.0.1";
		else
			this.hostName = hostName;
	} 


	public int getPort()
	{
		return port;
	} 

	/**
	 * The value -1, which is also the field default, is replaced by 1414; any other value, 0 and
	 * negatives included, is stored as given.
	 */
	public void setPort( int port )
	{
		if(port==-1)
			port=1414;
		this.port = port;
	} 

	public int getCcsid()
	{
		return ccsid;
	} 

	/**
	 * Same pattern as setPort: -1 becomes 1381, and other values are stored unchanged.
	 */
	public void setCcsid( int ccsid)
	{
		if(ccsid==-1)
			this.ccsid = 1381;
		else
			this.ccsid = ccsid;
	}
	
	/**
	 * Joins the entries with two spaces, e.g. messageType:ObjectMessage  deliveryMode:1 for the
	 * defaults, since NON_PERSISTENT is 1 in JMS.
	 */
	public String toString()
	{
		String temp = "";
			temp += "messageType:"		+ this.messageType;
			temp += "  deliveryMode:"			+ this.deliveryMode;
			temp += "  connectionFactory:"	+ this.connectionFactory;
			temp += "  messageHandlerName:"	+ this.messageHandlerName;	
			temp += "  JMSType:"			+ this.JMSType;		
			temp += "  messageFrom:"		+ this.messageFrom;
			temp += "  messageTo:"			+ this.messageTo;	 
			temp += "  destinationName:"	+ this.destinationName;	
			temp += "  comsumptionType:"	+ this.comsumptionType;
			temp += "  transactType:"		+ this.transactType;
			temp += "  needQueueBrowser:"	+ this.needQueueBrowser;
			temp += "  disableMessageId:"	+ this.disableMessageId;
			temp += "  acknowledgeMode :"	+ this.acknowledgeMode ;
			temp += "  messageListener:"	+ this.messageListener;
			temp += "  brokerUrl:"			+ this.brokerUrl;

			temp += "  queueManager:"		+ this.queueManager;
			temp += "  channel:"			+ this.channel;
			temp += "  hostName:"			+ this.hostName;
			temp += "  port:"				+ this.port;
			temp += "  ccsid:"				+ this.ccsid;
		return temp;
	}
}
