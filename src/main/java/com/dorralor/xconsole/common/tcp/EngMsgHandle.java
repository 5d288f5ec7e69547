/*
 * Turns incoming JMS text messages into XML documents and routes them by the name of the root
 * element. "BizDataModule" transaction records become one row of display strings. That row is
 * pushed either to the local chat manager or to the remote monitor interface. "xConsole" timing
 * records are checked and then inserted into the txinfo table through saveTxInfo. Handlers come
 * from getInstance, which caches them per id or as one shared instance and wires each to a bean
 * loaded from a Spring XML file under the configured project path.
 */
package com.dorralor.xconsole.common.tcp;

import com.dorralor.xconsole.common.CfgProperty;
import com.dorralor.xconsole.common.Tool;
import com.dorralor.xconsole.common.atmp.AllOrgs;
import com.dorralor.xconsole.common.atmp.Database;
import com.dorralor.xconsole.common.atmp.Document;
import com.dorralor.xconsole.common.atmp.NodeStatSet;
import com.dorralor.xconsole.common.util.FastXMLUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class EngMsgHandle{
	private String engID;

	private static Log log = LogFactory.getLog(EngMsgHandle.class);

	/**
	 * Caches one handler per engine id so that repeated getInstance(id) calls reuse the handler
	 * and its already-loaded Spring bean.
	 */
	private static HashMap<String, EngMsgHandle> engMap = new HashMap<String, EngMsgHandle>();
	
	/**
	 * Holds the shared handler returned by the no-argument getInstance; its engID stays null.
	 */
	private static EngMsgHandle engMsgHandle = null;
	
	/**
	 * Remote sink that receives transaction rows when the deploy flag is anything other than "no";
	 * getInstance fills it in.
	 */
	private TxMonitor4XconsoleInterface txMonitor4XconsoleInterface;
	
	public TxMonitor4XconsoleInterface getTxMonitor4XconsoleInterface() {
		return txMonitor4XconsoleInterface;
	}

	public void setTxMonitor4XconsoleInterface(TxMonitor4XconsoleInterface txMonitor4XconsoleInterface) {
		this.txMonitor4XconsoleInterface = txMonitor4XconsoleInterface;
	}

	public void run(Message message){
		handleMsg(message);
	}
	
	/**
	 * Does nothing for a null message. A message that is not a TextMessage fails the cast, lands
	 * in the catch below and is dropped.
	 */
	public void handleMsg(Message message) {
		if (message == null) {
			return;
		}

		try {
			Document dataModule = null;
			// The server start time is read only so that it can be logged.
			NodeStatSet nodeStatSet = NodeStatSet.getNodeStatSetInstance();
			long serverTime = nodeStatSet.getServerStartTime();
			log.debug("引擎节点接收消息 serverTime==" + serverTime);
			dataModule = FastXMLUtil.convertTextToDOM(((TextMessage) message).getText());
			log.debug("Received msg ==" + ((TextMessage) message).getText());
			log.debug("引擎节点接收消息 dataModule==" + String.valueOf(dataModule));

			if ("BizDataModule".equals(dataModule.getRoot().getName())) {

				// Each field's location in the XML comes from a configuration key, so the message
				// layout can change without code changes.
				String node_TerminalID = CfgProperty.getProperty("Monitor.MQ.NodeName.TerminalID");
				String TerminalID = dataModule.qryFastNode(node_TerminalID).getValue();

				String node_SerialNo = CfgProperty.getProperty("Monitor.MQ.NodeName.SerialNo");
				String SerialNo = dataModule.qryFastNode(node_SerialNo).getValue();

				String node_NodeId = CfgProperty.getProperty("Monitor.MQ.NodeName.NodeId");
				String NodeId = dataModule.qryFastNode(node_NodeId).getValue();

				String node_ChannelId = CfgProperty.getProperty("Monitor.MQ.NodeName.ChannelId");
				String ChannelId = dataModule.qryFastNode(node_ChannelId).getValue();

				String node_MessageType = CfgProperty.getProperty("Monitor.MQ.NodeName.MessageType");
				String MessageType = dataModule.qryFastNode(node_MessageType).getValue();

				String node_PrimaryAcct = CfgProperty.getProperty("Monitor.MQ.NodeName.PrimaryAcct");
				String PrimaryAcct = dataModule.qryFastNode(node_PrimaryAcct).getValue();

				String node_Amt = CfgProperty.getProperty("Monitor.MQ.NodeName.Amt");
				String Amt = dataModule.qryFastNode(node_Amt).getValue();

				String node_TxType = CfgProperty.getProperty("Monitor.MQ.NodeName.TxType");
				String TxType = dataModule.qryFastNode(node_TxType).getValue();

				String node_RespCode = CfgProperty.getProperty("Monitor.MQ.NodeName.RespCode");
				String RespCode = dataModule.qryFastNode(node_RespCode).getValue();

				String node_TxStatus = CfgProperty.getProperty("Monitor.MQ.NodeName.TxStatus");
				String TxStatus = dataModule.qryFastNode(node_TxStatus).getValue();

				String node_ZJFTDATE = CfgProperty.getProperty("Monitor.MQ.NodeName.ZJFTDATE");
				String ZJFTDATE = dataModule.qryFastNode(node_ZJFTDATE).getValue();

				String node_ZJFTTIME = CfgProperty.getProperty("Monitor.MQ.NodeName.ZJFTTIME");
				String ZJFTTIME = dataModule.qryFastNode(node_ZJFTTIME).getValue();

				String node_ORGNO = CfgProperty.getProperty("Monitor.MQ.NodeName.ORGNO");
				String ORGNO = dataModule.qryFastNode(node_ORGNO).getValue();
				
				// Management message types 0820, 0830, 0520 and 0530 return here, before any row
				// is built or sent.
				if ("0820".equals(MessageType) || "0830".equals(MessageType) || "0520".equals(MessageType) ||
					"0530".equals(MessageType)) {// 不监控管理类交易
					log.debug("不监控管理类交易！");
					return;
				}

				log.info("ZJFTTIME==" + ZJFTTIME); 
				log.info("ZJFTDATE==" + ZJFTDATE);
				log.info("TxStatus==" + TxStatus);

				// Holds the row for one transaction; its 15 entries are placed by the order of the
				// add calls below, so the order must be kept.
				List<String> monitorLog = new ArrayList<String>(); // 接收MQ消息

				monitorLog.add(TerminalID);/** 终端编号 **/
				monitorLog.add(SerialNo);/** 终端流水号 **/
				monitorLog.add(NodeId);/** 节点号 **/
				monitorLog.add(ChannelId);/** 渠道号 **/
				monitorLog.add(MessageType); /** 交易类型 ***/
				monitorLog.add(PrimaryAcct);/** 卡号 **/
				// A non-empty amount is divided by 100 before Tool.format2 formats it, so "12345"
				// becomes 123.45. A null or empty amount is added unchanged.
				if (Amt != null && !Amt.equals("")) {
					monitorLog.add(String.valueOf(Tool.format2(new Double(Amt).doubleValue() / 100)));/** 交易金额 **/
				} else {
					monitorLog.add(Amt);/** 交易金额 **/
				}

				// Adds the display name of the transaction code when MqServer knows it, otherwise
				// the raw code. The raw code is appended again near the end of the row.
				if (MqServer.txTypeMap.containsKey(TxType)) {
					monitorLog.add(MqServer.txTypeMap.get(TxType));/** 交易码 **/
				} else {
					monitorLog.add(TxType);/** 交易码 **/
				}

				monitorLog.add(RespCode);/** 交易响应码 **/

				if (MqServer.txStatusMap.containsKey(TxStatus)) {
					monitorLog.add(MqServer.txStatusMap.get(TxStatus));/** 交易状态 **/
				} else {
					monitorLog.add(TxStatus);/** 交易状态 **/
				}

				// Splits the date string at offsets 4, 6 and 8 and the time string at 2, 4 and 6
				// into "yyyy-MM-dd HH:mm:ss" form. Shorter strings throw, and the message is
				// dropped by the outer catch.
				String transDate = ZJFTDATE.substring(0, 4) + "-" + ZJFTDATE.substring(4, 6) + "-" + ZJFTDATE.substring(6, 8) + " " + ZJFTTIME.substring(0, 2) + ":"
						+ ZJFTTIME.substring(2, 4) + ":" + ZJFTTIME.substring(4, 6);
				monitorLog.add(transDate); /*** 交易时间 ***/

				monitorLog.add(ORGNO); /* 机构号 **/
				// Adds the organization name after the organization number, falling back to the
				// number when AllOrgs has no entry for it.
				if (AllOrgs.allOrgsMap.containsKey(ORGNO)) {
					monitorLog.add(AllOrgs.allOrgsMap.get(ORGNO));
				} else {
					monitorLog.add(ORGNO);
				}

				monitorLog.add(TxType);/** 交易类型 ***/

				monitorLog.add(TxStatus);/** 交易状态 ***/

				// Both sinks take a list of rows, so the single row is wrapped in a batch of one.
				List<List<String>> allLog = new ArrayList();
				allLog.add(monitorLog);
				
				String separateDeployFlag = CfgProperty.getProperty("xconsole.deploy.flag");
				
				// Only "no", in any letter case, sends to the local chat manager. Every other
				// value, including a missing property, goes to the remote interface.
				if ("no".equalsIgnoreCase(separateDeployFlag)) {
					MqServer.chatManager.sendAll(allLog);
				} else {
					// 推送到牧羊人
					getTxMonitor4XconsoleInterface().sendTxList2Page(allLog);
				}
			} else if ("xConsole".equals(dataModule.getRoot().getName())) {

				// Timing records carry the transaction code, serial number, queue length, the
				// three time parts, their total and the date.
				String node_txCOde = CfgProperty.getProperty("Monitor.MQ.NodeName.txCode");
				String txCode = dataModule.qryFastNode(node_txCOde).getValue();
				
				String node_serialNo = CfgProperty.getProperty("Monitor.MQ.NodeName.serialNo");
				String serialNo = dataModule.qryFastNode(node_serialNo).getValue();
				
				String node_queueLength = CfgProperty.getProperty("Monitor.MQ.queueLength");
				String queueLength = dataModule.qryFastNode(node_queueLength).getValue();
				
				String node_queueWaitTime = CfgProperty.getProperty("Monitor.MQ.queueWaitTime");
				String queueWaitTime = dataModule.qryFastNode(node_queueWaitTime).getValue();
				
				String node_transWaitTime = CfgProperty.getProperty("Monitor.MQ.transWaitTime");
				String transWaitTime = dataModule.qryFastNode(node_transWaitTime).getValue();
				
				String node_processingTime = CfgProperty.getProperty("Monitor.MQ.processingTime");
				String processingTime = dataModule.qryFastNode(node_processingTime).getValue();
				
				String node_totalTime = CfgProperty.getProperty("Monitor.MQ.totalTime");
				String totalTime = dataModule.qryFastNode(node_totalTime).getValue();
				
				String node_txDate = CfgProperty.getProperty("Monitor.MQ.txDate"); 
				String txDate = dataModule.qryFastNode(node_txDate).getValue();
				
				saveTxInfo(txCode, serialNo, queueLength, queueWaitTime, transWaitTime, processingTime, totalTime,txDate);
			}
		} catch (Exception e) {
			// Any failure while parsing, converting or sending ends up here. It is printed and the
			// message is skipped, and the return also skips the end-of-processing log line.
			e.printStackTrace();
			return;
		}
		log.info("mq接收数据结束！！");
	}

	/**
	 * Creates the handler for an id on first request and loads a new Spring context from
	 * invoker4Shepherd.xml to obtain the "supervise2shepherd" bean. Later calls with the same id
	 * return the cached handler.
	 */
	public static EngMsgHandle getInstance(String id) {
		EngMsgHandle engHandle = null;
		if (engMap.get(id) == null) {
			log.info("实例化引擎消息处理线程(" + id + ")！");
			engHandle = new EngMsgHandle(id);
			ApplicationContext applicationContext = new FileSystemXmlApplicationContext(CfgProperty.getProperty("project.path")+"/WEB-INF/invoker4Shepherd.xml");
			engHandle.setTxMonitor4XconsoleInterface((TxMonitor4XconsoleInterface)applicationContext.getBean("supervise2shepherd"));
			engMap.put(id, engHandle);
		} else {
			engHandle = engMap.get(id);
		}

		return engHandle;
	}
	
	/**
	 * Creates the shared handler on the first call, wired the same way as the per-id handlers;
	 * later calls return it unchanged.
	 */
	public static EngMsgHandle getInstance() {
		if (engMsgHandle == null) {
			engMsgHandle = new EngMsgHandle();
			ApplicationContext applicationContext = new FileSystemXmlApplicationContext(CfgProperty.getProperty("project.path")+"/WEB-INF/invoker4Shepherd.xml");
			engMsgHandle.setTxMonitor4XconsoleInterface((TxMonitor4XconsoleInterface)applicationContext.getBean("supervise2shepherd"));
		}
		return engMsgHandle;
	}

	public EngMsgHandle(String id) {
		this.setEngID(id);
	}

	public EngMsgHandle() {
		
	}
	
	public String getEngID() {
		return engID;
	}

	public void setEngID(String engID) {
		this.engID = engID;
	}
	

	/**
	 * Saves only when queue wait plus transaction wait plus processing time equals the total, so
	 * 5+10+85 with total 100 is stored while 5+10+80 is only logged. The integer parsing sits
	 * outside the try, so a non-integer value throws back to handleMsg.
	 */
	public void saveTxInfo(String txCode,String serialNo,String queueLength,String queueWaitTime,String transWaitTime,String processingTime,String totalTime,String txDate) {
		
		if((Integer.parseInt(queueWaitTime)+Integer.parseInt(transWaitTime)+Integer.parseInt(processingTime))==Integer.parseInt(totalTime)){
			
			Connection conn = null;
			ResultSet rs = null;
			PreparedStatement ps = null;
			try {
				conn = Database.getConnectionLinkFromCfgProperty();
				// With auto-commit off, the insert becomes visible only at the commit below. The
				// commit still runs when the inner catch has swallowed an insert failure.
				conn.setAutoCommit(false);// 关闭自动commit
				ps = conn.prepareStatement("insert into txinfo(txCode,serialNo,queueLength,queueWaitTime,transWaitTime,processingTime,totalTime, txdate)  values(?,?,?,?,?,?,?,?) ");
				try {
					int i = 1;
					ps.setString(i++, txCode);
					ps.setString(i++, serialNo);
					// Queue length and the four time values are written as doubles, even though
					// the check above parsed them as integers.
					ps.setDouble(i++, new Double(queueLength));
					ps.setDouble(i++, new Double(queueWaitTime));
					ps.setDouble(i++, new Double(transWaitTime));
					ps.setDouble(i++, new Double(processingTime));
					ps.setDouble(i++, new Double(totalTime));
					ps.setString(i++, txDate);
					
					ps.executeUpdate();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				conn.commit();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block releases the statement and connection whether the insert
				// succeeded or failed.
				Database.freeResultSet(rs);
				Database.freeStatement(ps);
				Database.freeConnection(conn);
			}
		}else{
			// Records that fail the sum check are not written; this line is their only trace.
			log.info("Data is not correct! Save failed!");
		}
		
	}
	
}
