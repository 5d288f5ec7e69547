package com.dorralor.xconsole.common.tcp;

import com.dorralor.xconsole.common.mqserver.MessageQueueHFactory;

import javax.jms.Message;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EngMonitor implements Runnable {
	private static Log log = LogFactory.getLog(EngMonitor.class);
	@Override
	public void run() {
		// No exit condition, so this thread runs until the JVM stops.
		while( true ){
			this.receiveData();
		}
	}
	
	/**
	 * Exceptions are printed and swallowed so one failed receive does not end the loop.
	 */
	private void receiveData() {
		try{
			Message message = MqServer.recevie("");
			if( message!=null ){
				log.debug("引擎节点接收消息 begin");
				EngMsgHandle engMsgHandle = EngMsgHandle.getInstance();
				engMsgHandle.run(message);
				log.debug("引擎节点接收消息 end=");
			}else{
				log.debug("引擎节点接收消息为空");
				// A blocking receive gives null only when the connection to the broker is lost:
				// connect again (getConnection waits 5 s between tries while the broker is away).
				new MessageQueueHFactory().closeConnection();
				new MessageQueueHFactory().createMessageHandler(MqServer.getHandlerConf());
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
