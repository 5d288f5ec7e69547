/*
 * Wraps one TCP connection to the transaction host for a single request and reply. The constructor
 * reads host, port and read timeout from TransProperty and connects at once. send writes and
 * flushes one message; receive reads once and then closes the socket, so each instance serves one
 * exchange.
 */
package com.dorralor.xconsole.common.socket;

import com.dorralor.xconsole.common.TransProperty;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SOCKET客戶端
 * 
 */
public class BizSocketClient {
	Log log = LogFactory.getLog(BizSocketClient.class);

	/** 处理成功返回码 */
	public static final int SUCCESS = 1;

	/** 处理失败返回码 */
	public static final int FAIL = 0;

	/** 服务器地址 */
	private String host = "127.0.0.1";

	/** 服务器端口 */
	private int port = 4000;

	/** SOCKET读取超时时间 */
	private int timeout = 300;

	private Socket socket = null;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public BizSocketClient() throws IOException, ConnectException {
		host = TransProperty.getProperty("socket.host");
		port = Integer.parseInt(TransProperty.getProperty("socket.port"));
		// setSoTimeout takes milliseconds, so a configured 300 ends a read after 0.3 seconds, and
		// 0 would wait forever.
		timeout = Integer.parseInt(TransProperty.getProperty("socket.timeout"));
		
		socket = new Socket(host, port); // 使用缺省超时设置无限期阻塞
		log.debug("---------OPEN SOCKET---------");
		
		// 设置超时
		socket.setSoTimeout(timeout);
	}

	/**
	 * 发送交易报文
	 * 
	 * @param byte[] sndData 业务报文
	 * 
	 * @return 1:发送成功
	 */
	public int send(byte[] sndData) {
		try {
			OutputStream ops = socket.getOutputStream();
			if (ops == null) {
				return FAIL;
			}
			// 发送客户端请求报文
			ops.write(sndData);
			ops.flush();
			return SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException; callers get -1, distinct from FAIL.
		return -1;
	}

	/**
	 * 接收交易报文
	 * 
	 * @param byte[] receivedData
	 * 
	 * @return 1:接收成功
	 */
	public int receive(byte[] receivedData) {
		try {
			InputStream ips = socket.getInputStream();
			if (ips == null) {
				return FAIL;
			}
			
			// A single read call returns as soon as some bytes arrive, up to the buffer length.
			// End of stream is reported as -2, the same as a timeout.
			if (ips.read(receivedData) == -1) {
				// ATMP返回-1，认为是交易超时
				log.info("------ATMP has closed socket------");
				return -2;
			}
			// 关闭连接
			socket.close();
			log.debug("---------CLOSE SOCKET---------");
			return SUCCESS;
		} catch (SocketTimeoutException e) {
			return -2;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Runs on every path, so the connection never outlives receive; closeSocket skips a
			// socket that is already closed.
			closeSocket();
		}
	}

	/**
	 * 关闭连接
	 */
	public void closeSocket() {
		try {
			if (!socket.isClosed()) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws ConnectException, IOException {
		int port = Integer.parseInt(TransProperty.getProperty("socket.port"));
		System.out.print(port);
	}

}
