/*
 * Sends single transactions to an external host over a short-lived socket, and reads terminal rows
 * and serial numbers from the database. dealBiz and checkKey follow the same path: open a
 * BizSocketClient, draw a serial number, build a body, prefix it with a zero-padded four-digit
 * length, send, and read one reply of at most 1024 bytes. Socket result codes then become Chinese
 * messages, or the reply is parsed. getTerm, generateSerialno and getTerminalstatus each take a
 * connection from Database and release it in finally.
 */
package com.dorralor.xconsole.common.socket;

import com.dorralor.xconsole.common.atmp.Database;
import com.dorralor.xconsole.dao.atmp.Terminaldef;
import com.dorralor.xconsole.shepherd.service.BizProxy4ShepherdService;

import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BizProxy implements BizProxy4ShepherdService {
	private Log log = LogFactory.getLog(getClass());
	
	/** 交易标志 请求密钥检验（CHECKKEY） */
	public static final String RQK = "RQK";
	
	/** 交易标志 远程参数下载 */
	public static final String EPS_LON = "LON";
	
	/** 交易标志 远程参数下载 完成后 */
	public static final String EPS_LOF = "LOF";
	
	/** 交易标志 请求密钥检验（CHECKKEY） */
	public static final String EPS_RQK = "RQK";
	
	/** 交易标志  请求交易运营数据（OPEREPORT） */
	public static final String EPS_OPR = "OPR";
	
	/** 交易标志  脱机余额 */
	public static final String OFFSET_CHECK = "FPO";
	
	/** 保留 */
	public static final String EPS_Reserve  = "||";
	
	/**
	 * ATMP业务处理
	 * 
	 * @param termid 终端号
	 * @param txcode 交易标志
	 * 
	 */
	public String dealBiz(String termid, String txcode) {
		BizSocketClient bizSocketClient = null;
		try {
			// The constructor connects at once. UnknownHostException must be caught before its
			// superclass IOException, so a bad host gives "-2" and other connect failures give
			// "-3".
			bizSocketClient = new BizSocketClient();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "-2";
		} catch (IOException e) {
			e.printStackTrace();
			return "-3";
		}
		
		if (bizSocketClient != null && bizSocketClient instanceof BizSocketClient) {
			// 生成流水号
			generateSerialno();
			
			// 获取端末信息
			Terminaldef terminaldef = getTerm(termid);
			// An unknown termid sends nothing and gives "-1".
			if (terminaldef == null) {
				bizSocketClient.closeSocket();
				return "-1";
			}
			
			StringBuffer sb = new StringBuffer();
			// The body is "termid||TXCODE", e.g. "12345678||LON".
			sb.append(terminaldef.getTermid().trim()).append("|").append("|")
					.append( txcode.toUpperCase() );
			
			String bizData = sb.toString();
			String bizDataLen = String.valueOf(bizData.length());
			// Left-pads the length to four digits: a 14-character body gives "14", then "0014". A
			// body of 10000 characters or more makes the substring end negative and throws.
			bizDataLen = "0000".substring(0, 4 - bizDataLen.length()) + bizDataLen;
			byte[] sendData = (bizDataLen + bizData).getBytes();
			
			// 发送客户端请求报文
			if (bizSocketClient.send(sendData) == BizSocketClient.FAIL) {
				bizSocketClient.closeSocket();
				return "交易報文發送失敗";
			}
			log.debug("------send bizData = [" + new String(sendData) + "]------");

			// 接收服务器端返回应答报文
			byte[] receiveData = new byte[1024];
			// receive closes the socket itself on every path, so the closeSocket calls below find
			// it already closed and do nothing.
			int bizResult = bizSocketClient.receive(receiveData);
			if (bizResult != BizSocketClient.SUCCESS) {
				bizSocketClient.closeSocket();
				// receive returns only SUCCESS, FAIL, -1 or -2, so each failure meets one of these
				// branches: -1 is an I/O error, -2 a read timeout or a closed stream.
				if (bizResult == BizSocketClient.FAIL) {
					return "系統異常";
				} else if (bizResult == -1) {
					return "通訊異常";
				} else if (bizResult == -2) {
					return "交易超時";
				}
			}
			
			// Decodes the whole 1024-byte buffer, including the unfilled zero bytes after the
			// reply.
			String receivedBizData = new String(receiveData);
			// The parsed length is discarded; a non-numeric header throws NumberFormatException
			// out of dealBiz.
			Integer.parseInt(receivedBizData.substring(0, 4));
			// The two characters after the header are the result code: a reply "0002" followed by
			// "00" gives "success", any other code gives "failed".
			String retData = receivedBizData.substring(4, 6);
			log.info("------ATMP return data = "+retData +  "]------");
			if(retData.equals("00")){
				return "success";
			}
			return "failed";
			
		}
		return "-1";
	}

	/**
	 * 生成系统内流水号
	 * 
	 * @return 系统内流水号
	 */
	public String generateSerialno() {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = Database.getConnectionLink();
			// Takes the next sequence value left-padded to six digits, e.g. 42 becomes "000042";
			// LPAD also cuts a longer value to its first six characters.
			ps = conn.prepareStatement("select LPAD(seq_serialno.nextval,6,'0') from dual");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return "-1";
			}
			return rs.getString(1);
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		} finally {
			// Released in reverse order of acquisition, also after the early returns inside the
			// try.
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}
	}

	/**
	 * 获得端末信息
	 * 
	 * @param termid
	 *            TERMID
	 */
	public Terminaldef getTerm(String termid) {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Created before the query, so an exception returns this object with no fields set instead
		// of null; only a missing row yields null.
		Terminaldef terminaldef = new Terminaldef();
		try {
			conn = Database.getConnectionLink();
			ps = conn.prepareStatement("select * from terminaldef where termid=?");
			ps.setString(1, termid);
			rs = ps.executeQuery();
			if (!rs.next()) {
				terminaldef = null;
				
			} else {
				// The termid stored is the argument, not a value read from the row.
				terminaldef.setTermid(termid);
				terminaldef.setIpaddr(rs.getString("ipaddr"));
				terminaldef.setTermtype(rs.getString("termtype"));
				terminaldef.setOrgno(rs.getString("orgno"));
				terminaldef.setAddress(rs.getString("address"));
				terminaldef.setParameterver(rs.getString("parameterver"));
				terminaldef.setCurrbatchno(rs.getString("currbatchno"));
				terminaldef.setCurrstatus(rs.getString("currstatus"));
				terminaldef.setTxinfo(rs.getString("txinfo"));
				terminaldef.setProxytxtype(rs.getString("proxytxtype"));
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}
		return terminaldef;
	}
	
	
	/**
	 * key检验
	 * 
	 */
	public String checkKey(String keyByLmk, String keyName, String kcv) {
		BizSocketClient bizSocketClient = null;
		try {
			bizSocketClient = new BizSocketClient();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "-2";
		} catch (IOException e) {
			e.printStackTrace();
			return "-3";
		}
		
		if (bizSocketClient != null && bizSocketClient instanceof BizSocketClient) {
			// 生成流水号
			generateSerialno();
			
			StringBuffer sb = new StringBuffer();
			// The body is "keyByLmk|keyName|KCV|kcv", length-prefixed as in dealBiz.
			sb.append(keyByLmk).append("|").append(keyName).append("|")
					.append( "KCV" ).append("|").append(kcv);
			
			String bizData = sb.toString();
			String bizDataLen = String.valueOf(bizData.length());
			bizDataLen = "0000".substring(0, 4 - bizDataLen.length()) + bizDataLen;
			byte[] sendData = (bizDataLen + bizData).getBytes();
			
			// 发送客户端请求报文
			if (bizSocketClient.send(sendData) == BizSocketClient.FAIL) {
				bizSocketClient.closeSocket();
				return "交易報文發送失敗";
			}
			log.debug("------send bizData = [" + new String(sendData) + "]------");

			// 接收服务器端返回应答报文
			byte[] receiveData = new byte[1024];
			int bizResult = bizSocketClient.receive(receiveData);
			if (bizResult != BizSocketClient.SUCCESS) {
				bizSocketClient.closeSocket();
				if (bizResult == BizSocketClient.FAIL) {
					return "系統異常";
				} else if (bizResult == -1) {
					return "通訊異常";
				} else if (bizResult == -2) {
					return "交易超時";
				}
			}
			
			String receivedBizData = new String(receiveData);
			// Here the length header bounds the body; a header larger than the decoded buffer
			// throws StringIndexOutOfBoundsException.
			int receivedBizDataLen = Integer.parseInt(receivedBizData.substring(0, 4));
			// This returns the body after the length: "0005ABCDE" gives "ABCDE".
			String retData = receivedBizData.substring(4, 4+receivedBizDataLen);
			log.info("------ATMP return data = ["+retData +  "]------");
			
			return retData;
		}
		return "-1";
	}
	
	
	
	
	/**
	 * Looks up the row by the fovatermno column, not termid. -1 means no row or a failed query,
	 * and a stored status of -1 cannot be told apart from these.
	 */
	public long getTerminalstatus(String termid) {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			conn = Database.getConnectionLink();
			ps = conn.prepareStatement("select terminalstatus from terminaldef where fovatermno=?");
			ps.setString(1, termid);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1;
			}
			return rs.getLong("terminalstatus");
		} catch (Exception e) {
			log.error("e.getMessage()==" + e.getMessage());
			e.printStackTrace();
			return -1;
		} finally {
			Database.freeResultSet(rs);
			Database.freeStatement(ps);
			Database.freeConnection(conn);
		}
	}
	

	public static void main(String[] args) {
	}

}
