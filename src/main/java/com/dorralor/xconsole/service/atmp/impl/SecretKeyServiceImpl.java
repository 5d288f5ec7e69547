/*
 * Asks an external host for key material over TCP and returns the reply body through the caller's
 * buffer. It first reads the host IP from NodeTable rows with id FEP_XCONSOLE and the port from
 * the CommCfgTable rows linked to that node. It then opens a socket and sends the message with a
 * four-digit length prefix through sendMsgToATMP. It reads back a length-prefixed reply through
 * receiveMsgFromATMP. Each step returns "00" on success and "-1" on failure, and generateZMK stops
 * at the first "-1".
 */
package com.dorralor.xconsole.service.atmp.impl;

import com.dorralor.xconsole.common.RetInfo;
import com.dorralor.xconsole.dao.atmp.CommCfgTable;
import com.dorralor.xconsole.dao.atmp.CommCfgTableDAO;
import com.dorralor.xconsole.dao.atmp.NodeTable;
import com.dorralor.xconsole.dao.atmp.NodeTableDAO;
import com.dorralor.xconsole.service.atmp.SecretKeyService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecretKeyServiceImpl extends RetInfo implements SecretKeyService {

	private Log log = LogFactory.getLog(SecretKeyServiceImpl.class);

	private NodeTableDAO nodeTableDAO;
	private CommCfgTableDAO commCfgTableDAO;

	public String generateZMK(String msg, StringBuffer retSb) {
		StringBuffer tempSb = new StringBuffer();

		String ip = null;
		int port = -1;
		String nodeHQL = "from NodeTable n where n.id='FEP_XCONSOLE'";
		List<NodeTable> nodeList = getNodeTableDAO().find(nodeHQL);
		if (nodeList == null) {
			log.error("从数据库读取渠道ip失败！");
			return "-1";
		}
		// If several rows match, the last one's IP wins; with no rows, ip stays null.
		for (NodeTable ndt : nodeList) {
			ip = ndt.getIp();
		}
		log.debug("channal ip =" + ip);

		// 获取端口
		String hql = "from CommCfgTable c where c.nodeTable.id='FEP_XCONSOLE'";
		List<CommCfgTable> queryResult = getCommCfgTableDAO().find(hql);
		if (queryResult == null) {
			log.error("从数据库读取渠道port失败！");
			return "-1";
		}
		for (CommCfgTable cft : queryResult) {
			// The last row's listen port wins and must be a decimal string; with no rows, port
			// stays -1.
			port = Integer.parseInt(cft.getListenPort());
		}
		log.debug("channel port =" + port);

		// 1.建立TCP连接
		Socket socket = null;
		try {
			socket = new Socket(ip, port);
		} catch (UnknownHostException e1) {
			log.error("创建socket失败:找不到host!");
			e1.printStackTrace();
		} catch (IOException e1) {
			log.error("创建socket发生系统异常!");
			e1.printStackTrace();
		}
		if (socket == null) {
			return "-1";
		}
		try {
			// Sets a 30-second read timeout. A reply that stalls longer throws
			// SocketTimeoutException, an IOException, which the catch below turns into "-1".
			socket.setSoTimeout(30000);
		} catch (SocketException e1) {
			log.error("设置socket超时发生异常!");
			e1.printStackTrace();
		}

		// 2.发送请求报文
		try {
			if (!"00".equals(sendMsgToATMP(msg, socket))) {
				log.error("发送请求报文失败!");
				return "-1";
			}

			// 3.接收响应报文
			if (!"00".equals(receiveMsgFromATMP(socket, tempSb))) {
				log.error("接收响应报文失败!");
				return "-1";
			}
			if(tempSb == null){
				log.error("接收响应报文为空!");
				return "-1";
			}
			// Drops the reply body's last character, so a body of "ABCDEF1" appends "ABCDEF". The
			// caller sees the result only because append changes the retSb object it passed in.
			retSb = retSb.append(tempSb.substring(0, tempSb.length() - 1));
			log.debug("Received KCV from ATMP, KCV = [" + retSb + "]");

		} catch (IOException e1) {
			log.error("发送和接收报文发生系统异常!");
			e1.printStackTrace();
			return "-1";
		} finally {
			//4.关闭socket
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				log.error("关闭socket发生系统异常!");
				e.printStackTrace();
			}
		}
		return "00";
	}
	
	private String sendMsgToATMP(String msg, Socket s) {
		
		OutputStream os = null;
		String header = null;
		int bodyLength = msg.length();
		String init = "0000";
		
		// The prefix holds at most four decimal digits, so bodies over 9999 characters are
		// refused.
		if ((bodyLength >= 0) && (bodyLength <= 9999)) {
			//补充报文头
			header = init.substring(0, init.length() - String.valueOf(bodyLength).length()) + String.valueOf(bodyLength);		
			msg = header + msg;
			log.debug("send message to ATMP: header=[" + header
					+ "], message=[" + msg + "]");
			try {
				os = s.getOutputStream();
				// The prefix counts chars, while getBytes uses the platform default charset, so it
				// matches the bytes sent only when each char encodes to one byte.
				os.write(msg.getBytes());
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
				log.error("向ATMP发送报文失败!");
			}
		} else {
			log.error("send to atmp: data is too long !");
			return "-1";
		}
		return "00";
	}

	private String receiveMsgFromATMP(Socket socket, StringBuffer rcvBodySb)
			throws IOException {
		int rcvBodyLength = 0;
		StringBuffer rcvBodyLengthSb = new StringBuffer();

		byte[] rcvLenBuff = new byte[4];
		int retLen = 0;

		// 1、读取报文体长度
		InputStream is = socket.getInputStream();
		// A single read must return all four length bytes; any shorter result counts as failure.
		retLen = is.read(rcvLenBuff, 0, 4);
		if (retLen != 4) {
			log.error("retLen=[" + retLen + "] not equal 4!");
			return "-1";
		}

		for (int i = 0; i < retLen; i++) {
			rcvBodyLengthSb = rcvBodyLengthSb.append((char) rcvLenBuff[i]);
		}

		// The header is ASCII decimal, so "0012" gives a body length of 12.
		rcvBodyLength = Integer.parseInt(rcvBodyLengthSb.toString());

		log.debug("comm rcvBodyLength=[" + rcvBodyLength + "]");

		// 2、读取报文体
		byte[] rcvBodyBuff = new byte[rcvBodyLength];
		int readBodyLength = 0;

		// 因为是通过socket通信所以在读取报文体时通过循环读取
		while (readBodyLength < rcvBodyLength) {
			retLen = is.read(rcvBodyBuff, readBodyLength, rcvBodyLength
					- readBodyLength);
			if (retLen == -1) {
				log.error("can't read message from socket");
				return "-1";
			}
			readBodyLength += retLen;
		}

		for (int i = 0; i < rcvBodyBuff.length; i++) {
			// Each byte is cast straight to a char, so only single-byte ASCII content comes
			// through unchanged.
			rcvBodySb = rcvBodySb.append((char) rcvBodyBuff[i]);
		}

		return "00";
	}

	public NodeTableDAO getNodeTableDAO() {
		return nodeTableDAO;
	}

	public void setNodeTableDAO(NodeTableDAO nodeTableDAO) {
		this.nodeTableDAO = nodeTableDAO;
	}

	public CommCfgTableDAO getCommCfgTableDAO() {
		return commCfgTableDAO;
	}

	public void setCommCfgTableDAO(CommCfgTableDAO commCfgTableDAO) {
		this.commCfgTableDAO = commCfgTableDAO;
	}
}
