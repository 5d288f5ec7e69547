/*
 * Keeps message handlers per name and per thread. A factory, built from MqServer's shared handler
 * configuration, creates a handler and registers it through addMessageHandler. getMessageH8Name
 * returns the calling thread's registered handler and builds one on a miss. The JMS type in that
 * configuration, "topic" or "queue", decides which factory is used.
 */
package com.dorralor.xconsole.common.mqserver;

import com.dorralor.xconsole.common.tcp.EngMonitor;
import com.dorralor.xconsole.common.tcp.MqServer;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:MQ消息处理句柄的管理类
 * 负责对	Map-〉ThreadLocal
 * 
 */
public class MessageHandlers {
	private static Log log = LogFactory.getLog(EngMonitor.class);
	/**
	 * 保存消息处理句柄的map
	 */
	private static HashMap<String, ThreadLocal<IMessageHandler>> handlerNameMap= new HashMap<String, ThreadLocal<IMessageHandler>>();
	/**
	 * 保存消息处理句柄的map
	 */
	private static HashMap<String, IMessageHandler> messFromToMap= new HashMap<String, IMessageHandler>();

	private static HashMap<String, IMessageHandler> destinationNameMap= new HashMap<String, IMessageHandler>();
    

	/**
	 * 保存消息处理句柄到静态变量中MAP
	 * 
	 * @param handlerName
	 * @param msgHandler
	 */
	public static void addMessageHandler(String handlerName, IMessageHandler msgHandler) {
		ThreadLocal<IMessageHandler> threadMsgHandler=null;
		// A null or empty name, or a null handler, is ignored without any error.
		if (handlerName != null && !"".equals(handlerName) && msgHandler != null) {
			threadMsgHandler=handlerNameMap.get(handlerName);
			if (threadMsgHandler==null) {
				threadMsgHandler=new ThreadLocal<IMessageHandler>();
			}
			// set stores the handler only for the calling thread, so another thread reading the
			// same name gets null until it registers its own.
			threadMsgHandler.set(msgHandler);
			handlerNameMap.put(handlerName, threadMsgHandler);
		}
	}
	
	/**
	 * 获取消息处理句柄
	 * 
	 * @param handlerName
	 * @return
	 */
	public static  synchronized IMessageHandler getMessageH8Name(String handlerName) {
		IMessageHandler msgHandler = null;
		// This is a hit only when this thread holds a handler under handlerName; a name registered
		// by another thread still counts as a miss here.
		if (handlerNameMap.get(handlerName)!=null&&handlerNameMap.get(handlerName).get()!=null) {
			msgHandler=handlerNameMap.get(handlerName).get();
		} else {
			// On a miss, the factory creates a handler and registers it for this thread under the
			// configuration's handler name, which may differ from handlerName. The new handler is
			// returned either way, and the log below fires when nothing got registered under
			// handlerName.
			IMessageHFactory msgFactory = getFactory(handlerName);
			MessageHandlerConf handlerCfg = MqServer.getHandlerConf();
			msgHandler = msgFactory == null ? null : msgFactory.createMessageHandler(handlerCfg);
			if (handlerNameMap.get(handlerName)==null||handlerNameMap.get(handlerName).get()==null) {
				log.info("获取消息处理句柄错误(handlerName："+handlerName+")");
			}
		}
		return msgHandler;
		
		
	}
	
	/**
	 * 根据消息配置信息，获取消息处理的工厂类
	 * 
	 * @param handlerName
	 * @return
	 */
	public static IMessageHFactory getFactory(String handlerName){
		MessageHandlerConf handlerCfg = MqServer.getHandlerConf();
		if(handlerCfg==null){
			return null;
		}
		// The choice comes from the shared configuration's JMS type, compared ignoring case;
		// handlerName plays no part in it.
		if("topic".equalsIgnoreCase(handlerCfg.getJMSType())){
			return new MessagePublishHFactory();
		}else if("queue".equalsIgnoreCase(handlerCfg.getJMSType())){
			return new MessageQueueHFactory();
		}else
			log.info("handlerName's JMSType:"+handlerCfg.getJMSType());
			return null;
	}
    
	/**
	 * Hands out the map itself, not a copy, so every caller sees and shares the same contents.
	 */
	public static HashMap getDestinationNameMap() {
		return destinationNameMap;
	}
}
