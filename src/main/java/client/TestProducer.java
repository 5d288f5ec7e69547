/*
 * Sends one group of MESSAGE_COUNT_OF_ONE_GROUP non-persistent text messages to the MONITORQUEUE
 * queue on a local broker and reports how long the sending took. Each message carries an int
 * property named priority set to 4, which TestConsumer's selector matches. Each also carries an
 * XML body whose ZJFTTIME, ZJFTDATE and SerialNo fields are filled per message from the current
 * time and the loop index. The queue name, group size and PRIORITIES length are package constants
 * that TestConsumer reads, so changing them changes what the consumer expects.
 */
package client;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import com.dorralor.xconsole.common.Tool;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestProducer {

	private Log log = LogFactory.getLog(TestProducer.class);
	/**
	 * Shared with TestConsumer, which opens its consumers on the same queue name.
	 */
	final static String QUEUE_NAME = "MONITORQUEUE";
	/**
	 * Also TestConsumer's expected total; if fewer are sent its main never wakes, and if more are
	 * sent it stops before the queue is drained.
	 */
	final static int MESSAGE_COUNT_OF_ONE_GROUP = 1000;

	/**
	 * TestConsumer reads only the length of this array, for its consumer count.
	 */
	final static int[] PRIORITIES = new int[] { 0, 5, 10 };

	public static void main(String[] args) throws Exception {
		ConnectionFactory connectionFactory;
		Connection connection;
		Session session;
		Destination destination;
		// Getting JMS connection from the server
		connectionFactory = new ActiveMQConnectionFactory(
				"tcp://127.0.0.1:61616");
		connection = connectionFactory.createConnection();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		destination = session.createQueue(QUEUE_NAME);
		MessageProducer producer = session.createProducer(destination);
		// Non-persistent delivery lets the broker keep messages in memory only, so they are lost
		// if it restarts before they are consumed.
		producer.setDeliveryMode(javax.jms.DeliveryMode.NON_PERSISTENT);

		// Taken after the connection, session and producer exist, so the reported time covers only
		// building, printing and sending the messages.
		long startTime = System.currentTimeMillis();

		// 生成ATM测试数据================================================================
		String areaCode = "36jwg";

		// Counts from 1 to the group size inclusive, so with 1000 the SerialNo values and the
		// initial text suffixes run from 1 to 1000.
		for (int i = 1; i <= MESSAGE_COUNT_OF_ONE_GROUP; i++) {
			TextMessage message = session
					.createTextMessage(areaCode + "_" + i);
			// Every message gets the value 4, the one value the consumer selector priority = 4
			// accepts, so all messages are eligible for every consumer.
			message.setIntProperty("priority", 4);
			message.setJMSDeliveryMode(javax.jms.DeliveryMode.NON_PERSISTENT);
			String recv2TranStartTimeStr = Tool.getSysTimeYMDHMS();
			int timeStamp1 = (int) (Math.random() * 100);// 排队时间
			int timeStamp2 = (int) (Math.random() * timeStamp1);// 前置机和交易处理之间的通讯时间
			int timeStamp3 = (int) (Math.random() * 50);// 银行主机
														// 交易处理权的分时蓝白时间
			int timeStamp4 = (int) (Math.random() * 500);// 交易处理时间
			int timeStamp5 = timeStamp2 + timeStamp3 + timeStamp4;
			String fepTransEndTimeSystemStr = Tool.getSysTimeYMDHMSS();
			// Removing colons turns a time such as 10:53:37 into 105337 for the ZJFTTIME field.
			String txeHourMinSecond = Tool.getSysTimeHMS().replaceAll(":", "");
			// Dashes are stripped the same way, e.g. 2010-06-25 becomes 20100625, for the ZJFTDATE
			// field.
			String fepDate=Tool.getSysTimeYMD().replaceAll("-", "");

			// Only the time, date and loop index are inserted into this fixed XML template; all
			// other fields are identical in every message.
			String msg =
					"<BizDataModule><TxData><ORGNO>00080000</ORGNO><SETTLEDATE>20090330</SETTLEDATE><CURRSTATUS>0</CURRSTATUS><AREA>110000</AREA><CURRBATCHNO>20100426173319</CURRBATCHNO><ADDRESS>南京</ADDRESS><TXINFO/><IPADDR>127.0.0.1</IPADDR><NOTE1>1234</NOTE1><PROXYTXINFO/><PROXYTXTYPE/><PARAMETERVER>V20090612_0001</PARAMETERVER><TERMTYPE>A</TERMTYPE><NOTE3/><NOTE2/><NOTE5/><NOTE4/></TxData><BusinessInfo><Channel_SettleDate/><OriginalDataElem/><Channel_Time/><PrimaryAcctFlag>Y</PrimaryAcctFlag><MagData2Len>27</MagData2Len><TxNo>CWD</TxNo><TransInfo1>601102102Y06N                   </TransInfo1><FwdIIDLen>08</FwdIIDLen><AdditionalAmt/><TransDateTime>0512105337</TransDateTime><DestinationAcctID/><RqUID>162705</RqUID><TransInfo3>N        N                Y026+000001540200+000001540200.                                                                                             01400000000010000                                                                                          Y116501272793565Ut2201101011053367441t274101160018000621266010120002668200000000010000+0000001540200+0000001540200                                                                                                                                                                N                              N                              N                                                                                                                                                                                   N        </TransInfo3><TransInfo2>Bank of CangZhou                        06018000                                                                                                                                                                                                                                                                                                                                                                                                                                      </TransInfo2><Amt>000000010000</Amt><AcqIIDLen>08</AcqIIDLen><TranCode>010000</TranCode><RetrievalRefNum>000001000001</RetrievalRefNum><MagData>376212660101200026682=4912120081004680008000000000000000000000000000000000000000000000000000000000000000000000000000000000                        </MagData><ReceivingIID/><Mac>D242F64E</Mac><TerminalID>00000020</TerminalID><SettleDate>0101</SettleDate><MessageType>2031</MessageType><MsgReason>012345678901234567890123456789</MsgReason><Channel_Date/><ServerTime>105335</ServerTime><PrimaryAcct>6224980450014733</PrimaryAcct><PrimaryAcctLen>16</PrimaryAcctLen><Channel_SerialNo>000214</Channel_SerialNo><ServerDate>0512</ServerDate><TranCode1>010000</TranCode1><SourceAcctID/><POSPinCaptureCode>01</POSPinCaptureCode><RespCode>00</RespCode><AMRESPCODE>N      </AMRESPCODE><CardAccptLocation>0123456789012345678901234567890123456789</CardAccptLocation><HostRespCode>00</HostRespCode><FwdIID>04761430</FwdIID><ExpDateFlag>Y</ExpDateFlag><POSEntryMode>021</POSEntryMode><PINBlock1>4E3F9EAB3DA1F338</PINBlock1><SafeCtrl>2600000000000000</SafeCtrl><AcqIID>04761430</AcqIID><MagData3Len>104</MagData3Len><SerialNoToC>000214</SerialNoToC><CurCode>156</CurCode><ExpDate>0000</ExpDate><MagData2>6224865750014733=0000101618</MagData2><MagData3>99603602090884214709=15615600000000000000030000000100000000010000000000000=000000000000=0153562000000000</MagData3><MacFlag>Y</MacFlag></BusinessInfo><TxProperty><ZJFTTIME>"
							+txeHourMinSecond 
							+ "</ZJFTTIME><TxStatus>00</TxStatus><ZJFTDATE>"
							+fepDate
							+ "</ZJFTDATE><RespondFlag/><TxFlag>0</TxFlag><AgentType>1</AgentType><SettleDate>20100625</SettleDate><OrigTxSerialNo/><TxType>2</TxType></TxProperty><System><ChannelId>ATM</ChannelId><comeFrom>FEP-14</comeFrom><NodeId>TXE</NodeId><ServerLocalTime>2010-06-25 16:27:09</ServerLocalTime><TerminalIp>127.0.0.1</TerminalIp><NodeType>TXE</NodeType><OriginalChannelId>ATM</OriginalChannelId><SerialNo>"+i+"</SerialNo><TxCode>1010</TxCode><subComeFrom>TXE-12</subComeFrom><Disputability/><OriginalTxCode>1010</OriginalTxCode></System></BizDataModule>";
			// Overwrites the text set when the message was created, so the consumer sees the XML
			// body.
			message.setText(msg);
			// Printing every full body inside the loop adds to the measured sending time.
			System.out.println(msg);

			producer.send(message);
		}
		long endTime = System.currentTimeMillis();
		System.out.println("sent " + MESSAGE_COUNT_OF_ONE_GROUP
				+ " messages in " + (endTime - startTime)
				+ " ms");
		// Closed in reverse order of creation: producer, then session, then connection.
		producer.close();
		session.close();
		connection.close();
	}
}
