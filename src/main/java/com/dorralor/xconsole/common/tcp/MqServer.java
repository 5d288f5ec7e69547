/*
 * Starts transaction monitoring when a timer fires, driven entirely by database settings. The run
 * method waits until the global "transMonitor" parameter reads "true". It then builds a
 * message-queue handler configuration from the "MONITOR" queue row and loads the transaction type
 * and status name maps. Finally it launches an EngMonitor thread. The configuration and maps live
 * in static fields, so the static recevie method and other classes can use them once run has
 * filled them in; the DAOs must be injected through the setters before run is called.
 */
package com.dorralor.xconsole.common.tcp;

import com.dorralor.xconsole.common.atmp.ChatManager;
import com.dorralor.xconsole.common.mqserver.IMessageHandler;
import com.dorralor.xconsole.common.mqserver.MessageHandlerConf;
import com.dorralor.xconsole.common.mqserver.MsgHandlerFactory;
import com.dorralor.xconsole.dao.atmp.ConsoleParam;
import com.dorralor.xconsole.dao.atmp.ConsoleParamDAO;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTable;
import com.dorralor.xconsole.dao.atmp.GlobalCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.QueueCfgTable;
import com.dorralor.xconsole.dao.atmp.QueueCfgTableDAO;
import com.dorralor.xconsole.dao.basicdao.SysOrgDAO;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import javax.jms.Message;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs as a TimerTask, so run executes on the timer's thread and a long wait here delays any other
 * task on that timer.
 */
public class MqServer extends TimerTask {
	private static Log log = LogFactory.getLog(MqServer.class);
	/**
	 * Written by run, or by setHandlerConf, and read by recevie; it stays null until a
	 * configuration has loaded.
	 */
	public static MessageHandlerConf handlerConf;
	private QueueCfgTableDAO queueCfgTableDAO;
	private ConsoleParamDAO consoleParamDAO;
	private SysOrgDAO sysOrgDAO;
	private GlobalCfgTableDAO globalCfgTableDAO;
	/**
	 * Static although its setter is an instance method, so every instance shares the last value
	 * set.
	 */
	public static ChatManager chatManager;
	
	/**
	 * Maps a transaction code (ConsoleParam value) to its display name; it is filled once per
	 * successful start and never cleared.
	 */
	public static HashMap<String,String> txTypeMap=new HashMap<String,String>();
	public static HashMap<String,String> txStatusMap=new HashMap<String,String>();
	
	/**
	 * Startup stops early, leaving handlerConf null and the maps and thread untouched, if any
	 * required queue field is empty.
	 */
	public void run() {
		//MqServer启动前判断交易监控标志是否为true,否则不需要启动！
		while (!getTransMonitorFromDb()){
			// Polls the flag once a minute with no limit; an interrupt is only printed and the
			// loop keeps polling.
			try {
				log.info("交易监控标志为false,MqServer不需要启动！");
				Thread.sleep(1*60*1000L);//1分钟
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        log.info("MqServer！开始启动");
        handlerConf = getMsgHandlerConfFromDb();
        if (handlerConf == null)  {
        	log.info("未取得MQ队列monitorHandler的参数配置");
        	return;
        }
        // The maps are loaded before the monitor thread is started.
        getTxTypeOrTxStatusFromDb();//获取交易类型、交易状态
        log.info("MQ队列monitorHandler的参数配置："+handlerConf.toString());
    	try {
			EngMonitor engMonitor = new EngMonitor();
            Thread enThread=new Thread(engMonitor);
            enThread.start();
        }
        catch(Exception e) {
            e.printStackTrace();                
        }	
    	
        log.info("MqServer！启动完毕！");
	}
	 /**
	  * Returns null when no handler could be made, or when the handler lookup or receive throws;
	  * the exception is only printed.
	  */
	 public static Message recevie(String selector) {
		 Message message = null;
		 try {
			// Looks up the handler by the fixed name "MONITOR" using the shared static
			// configuration.
			IMessageHandler handler = MsgHandlerFactory.getHandler8Name("MONITOR", handlerConf);
			if (handler != null) {
				message = handler.receive(selector);
			}
		 }
		 catch(Exception e) {
		 	e.printStackTrace();
		 }
		 return message;
	 }
	/*
	 * 获取监控通讯消息队列的参数信息
	 */
	public MessageHandlerConf getMsgHandlerConfFromDb(){
		// Only the first matching row is used; any further "MONITOR" rows are ignored.
		String hql = "from QueueCfgTable as q where q.handlerName=?";
		List queueCfgTableList = queueCfgTableDAO.find(hql,"MONITOR");
		QueueCfgTable queueCfgTable = null;
		//1:读取handlerName为监控通讯消息队列的一条记录
		if (queueCfgTableList.size() > 0){
			queueCfgTable = (QueueCfgTable) queueCfgTableList.get(0);
		}
		else{
			log.info("数据库中没有MQ队列monitorHandler配置项！");
			return null;
		}
		//2: 创建后给handlerConf赋值，
		MessageHandlerConf handlerConf = new MessageHandlerConf();
		handlerConf.setMessageHandlerName(queueCfgTable.getHandlerName());
		// Each required text field must be non-null and non-empty, or the whole configuration is
		// rejected with null.
		if(null != queueCfgTable.getAcknowLedgeMode() && queueCfgTable.getAcknowLedgeMode().length() != 0 ) {
			handlerConf.setAcknowledgeMode(queueCfgTable.getAcknowLedgeMode());
		}
		else {
			log.info("MQ配置项AcknowledgeMode为空！");
			return null;
		}
		if(null != queueCfgTable.getBrokerUrl() && queueCfgTable.getBrokerUrl().length() != 0 ) {
			handlerConf.setBrokerUrl(queueCfgTable.getBrokerUrl());
		}
		else {
			log.info("MQ配置项BrokerUrl为空！");
			return null;
		}
		if(null != queueCfgTable.getConnectionFactory() && queueCfgTable.getConnectionFactory().length() != 0 ) {
			// Short class names are expanded, e.g. "ActiveMQConnectionFactory" becomes
			// "org.apache.activemq.ActiveMQConnectionFactory"; any other non-empty value is
			// accepted but leaves the factory unset.
			if (queueCfgTable.getConnectionFactory().equals("ActiveMQConnectionFactory") || queueCfgTable.getConnectionFactory().equals("org.apache.activemq.ActiveMQConnectionFactory")){
				handlerConf.setConnectionFactory("org.apache.activemq.ActiveMQConnectionFactory");
			}
			else if (queueCfgTable.getConnectionFactory().equals("MQQueueConnectionFactory") || queueCfgTable.getConnectionFactory().equals("com.ibm.mq.jms.MQQueueConnectionFactory")){
				handlerConf.setConnectionFactory("com.ibm.mq.jms.MQQueueConnectionFactory");			
			}
		}
		else {
			log.info("MQ配置项ConnectionFactory为空！");
			return null;
		}
		if(null != queueCfgTable.getDeliveryMode() && queueCfgTable.getDeliveryMode().length() != 0 ) {
			handlerConf.setDeliveryMode(queueCfgTable.getDeliveryMode());
		}
		else {
			log.info("MQ配置项DeliveryMode为空！");
			return null;
		}
		if(null != queueCfgTable.getDestinationName() && queueCfgTable.getDestinationName().length() != 0 ) {	
			handlerConf.setDestinationName(queueCfgTable.getDestinationName());
		}
		else {
			log.info("MQ配置项DestinationName为空！");
			return null;
		}
		if(null != queueCfgTable.getDisableMessageId() && queueCfgTable.getDisableMessageId().length() != 0 ) {
			handlerConf.setDisableMessageId(queueCfgTable.getDisableMessageId());
		}
		else {
			log.info("MQ配置项disableMessageId为空！");
			return null;
		}
		if(null != queueCfgTable.getDisableTimeStamp() && queueCfgTable.getDisableTimeStamp().length() != 0 ) {
			handlerConf.setDisableTimeStamp(queueCfgTable.getDisableTimeStamp());
		}
		else {
			log.info("MQ配置项disableTimeStamp为空！");
			return null;
		}
		if(null != queueCfgTable.getMessageType() && queueCfgTable.getMessageType().length() != 0 ) {
			handlerConf.setMessageType(queueCfgTable.getMessageType());
		}
		else {
			log.info("MQ配置项messageType为空！");
			return null;
		}
		if(null != queueCfgTable.getNeedQueueBrowser() && queueCfgTable.getNeedQueueBrowser().length() != 0 ) {
			handlerConf.setNeedQueueBrowser(queueCfgTable.getNeedQueueBrowser());
		}
		else {
			log.info("MQ配置项needQueueBrowser为空！");
			return null;
		}
		if(null != queueCfgTable.getTransactType() && queueCfgTable.getTransactType().length() != 0 ) {
			handlerConf.setTransactType(queueCfgTable.getTransactType());
		}
		else {
			log.info("MQ配置项transactType为空！");
			return null;
		}
		// These five settings are fixed values and are not read from the table.
		handlerConf.setMessageListener("messageListener");
		handlerConf.setComsumptionType("synchorous");
		handlerConf.setJMSType("queue");
		handlerConf.setMessageFrom("messageFrom");
		handlerConf.setMessageTo("messageTo");
		// The IBM MQ fields are required even when the factory is ActiveMQ, so an ActiveMQ setup
		// also needs them filled in.
		if(null != queueCfgTable.getIbmmqQueuemanager() && queueCfgTable.getIbmmqQueuemanager().length() > 0 ) {
			handlerConf.setQueueManager(queueCfgTable.getIbmmqQueuemanager());
		}
		else {
			log.info("MQ配置项IBMMQ_QUEUEMANAGER为空！");
			return null;
		}
		if(null != queueCfgTable.getIbmmqChannel() && queueCfgTable.getIbmmqChannel().length() > 0 ) {
			handlerConf.setChannel(queueCfgTable.getIbmmqChannel());
		}
		else {
			log.info("MQ配置项IBMMQ_CHANNEL为空！");
			return null;
		}
		if(null != queueCfgTable.getIbmmqHostname() && queueCfgTable.getIbmmqHostname().length() > 0 ) {
			handlerConf.setHostName(queueCfgTable.getIbmmqHostname());
		}
		else {
			log.info("MQ配置项IBMMQ_HOSTNAME为空！");
			return null;
		}
		if(null != queueCfgTable.getIbmmqPort() && queueCfgTable.getIbmmqPort().length() > 0 ) {
			// The value is trimmed before parsing, e.g. " 5000 " becomes 5000; a non-numeric value
			// throws NumberFormatException out of this method.
			handlerConf.setPort(Integer.parseInt(queueCfgTable.getIbmmqPort().trim()));
		}
		else {
			log.info("MQ配置项IBMMQ_PORT为空！");
			return null;
		}
		if(null != queueCfgTable.getIbmmqCcsid() && queueCfgTable.getIbmmqCcsid().length() > 0 ) {
			// Parsed the same way as the port, so a value with surrounding spaces is accepted but
			// letters are not.
			handlerConf.setCcsid(Integer.parseInt(queueCfgTable.getIbmmqCcsid().trim()));
		}
		else {
			log.info("MQ配置项IBMMQ_CCSID为空！");
			return null;
		}
		return handlerConf;
	}
		/**
		 * 读取交易类型、交易状态信息
		 */
		@SuppressWarnings("unchecked")
		public void getTxTypeOrTxStatusFromDb(){
			String hql = "from ConsoleParam as c ";
			// Reads every ConsoleParam row; rows of any type other than "01" or "02" are skipped.
			List<ConsoleParam> consoleParamList = getConsoleParamDAO().find(hql);
			ConsoleParam consoleParam = null;
			//读取交易类型、交易状态
			if (consoleParamList.size() > 0){
				for (int i=0; i<consoleParamList.size(); i++){
					consoleParam = consoleParamList.get(i);
					// Type "01" rows go to txTypeMap and type "02" rows go to txStatusMap. If two
					// rows share a value, the later row's name overwrites the earlier one.
					if (consoleParam.getType().equals("01"))
						txTypeMap.put(consoleParam.getValue(), consoleParam.getName());
					else if (consoleParam.getType().equals("02"))
						txStatusMap.put(consoleParam.getValue(), consoleParam.getName());
				}
			}
			else{
				log.info("数据库中没有交易类型/交易状态信息！");
			}
		}
		/**
		 * 读取交易监控的参数信息
		 */
		@SuppressWarnings("unchecked")
		public boolean getTransMonitorFromDb(){
			GlobalCfgTable globalCfgTable = null;
			String hql = "from GlobalCfgTable as g where g.paraName = ?";
			// Only the first "transMonitor" row counts.
			List<GlobalCfgTable> globalCfgTableList = getGlobalCfgTableDAO().find(hql, "transMonitor");
			//1:读取paraName为transMonitor的参数
			if (globalCfgTableList.size() > 0){
				globalCfgTable = (GlobalCfgTable) globalCfgTableList.get(0);
				log.info("globalCfgTable.getParaValue()=*************="+globalCfgTable.getParaValue());
				// The match is exact and case-sensitive, so "TRUE" or " true" returns false and
				// keeps run waiting.
				if (globalCfgTable.getParaValue().equals("true")){
					return true;
				}
				else
					return false;
			}
			else{
				// A missing row counts the same as false, so run keeps polling until the row is
				// added.
				log.info("数据库中没有交易监控的参数信息！");
				return false;
			}
		}
		public static MessageHandlerConf getHandlerConf() {
			return handlerConf;
		}
		/**
		 * Replacing the configuration here changes what every later recevie call uses.
		 */
		public static void setHandlerConf(MessageHandlerConf handlerConf) {
			MqServer.handlerConf = handlerConf;
		}
		public QueueCfgTableDAO getQueueCfgTableDAO() {
			return queueCfgTableDAO;
		}
		public void setQueueCfgTableDAO(QueueCfgTableDAO queueCfgTableDAO) {
			this.queueCfgTableDAO = queueCfgTableDAO;
		}
		public ChatManager getChatManager() {
			return chatManager;
		}
		/**
		 * This instance method writes the shared static field.
		 */
		public void setChatManager(ChatManager chatManager) {
			MqServer.chatManager = chatManager;
		}
		public ConsoleParamDAO getConsoleParamDAO() {
			return consoleParamDAO;
		}
		public void setConsoleParamDAO(ConsoleParamDAO consoleParamDAO) {
			this.consoleParamDAO = consoleParamDAO;
		}
		public SysOrgDAO getSysOrgDAO() {
			return sysOrgDAO;
		}
		public void setSysOrgDAO(SysOrgDAO sysOrgDAO) {
			this.sysOrgDAO = sysOrgDAO;
		}
		public GlobalCfgTableDAO getGlobalCfgTableDAO() {
			return globalCfgTableDAO;
		}
		public void setGlobalCfgTableDAO(GlobalCfgTableDAO globalCfgTableDAO) {
			this.globalCfgTableDAO = globalCfgTableDAO;
		}
}
