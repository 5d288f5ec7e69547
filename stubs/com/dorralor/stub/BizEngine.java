/*
 * Stand-in for the ATMP business engine that common.socket.BizProxy reaches over TCP at
 * socket.host:socket.port (transport.properties). One request per connection, framed as a
 * four-digit zero-padded body length followed by the body; the reply has the same framing and is
 * written in one piece. Bodies:
 * - "<termid>||<TXCODE>" (business request): reply "00" when the terminal number is given and the
 *   code is one the engine handles (LON, LOF, RQK, OPR, FPO), "12" otherwise.
 * - "<key>|<keyName>|KCV|<kcv>" (key check): the engine works out the key's check value (the first
 *   six hex digits of the key, single, double or triple length DES in hex, encrypting a zero
 *   block) and replies "00" + check value when it equals the one sent, "01" + check value when
 *   not, "30" when the key is not hex of a DES length. This stand-in holds no local master key,
 *   so the key is taken as sent.
 * Anything else is answered "30".
 * Start: mvn -q exec:java -Dexec.mainClass=com.dorralor.stub.BizEngine [-Dexec.args=<port>]
 * (port 9911 by default); tests call start(port) and stop().
 */
package com.dorralor.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BizEngine {

	private static final List<String> TX_CODES = Arrays.asList("LON", "LOF", "RQK", "OPR", "FPO");

	private static ServerSocket server;
	private static Thread acceptor;

	private BizEngine() {
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		final ServerSocket listening = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		server = listening;
		acceptor = new Thread(new Runnable() {
			public void run() {
				while (!listening.isClosed()) {
					try {
						Socket socket = listening.accept();
						try {
							serve(socket);
						} finally {
							socket.close();
						}
					} catch (IOException e) {
						// closed by stop(), or the caller went away
					}
				}
			}
		}, "biz-engine-" + port);
		acceptor.start();
	}

	public static synchronized void stop() {
		if (server == null) {
			return;
		}
		try {
			server.close();
			acceptor.join(5000);
		} catch (Exception e) {
			// already closed
		}
		server = null;
		acceptor = null;
	}

	private static void serve(Socket socket) throws IOException {
		socket.setSoTimeout(10000);
		InputStream in = socket.getInputStream();
		int length = Integer.parseInt(new String(readFully(in, 4), "US-ASCII"));
		String body = new String(readFully(in, length), "US-ASCII");
		String reply = answer(body);
		String len = String.valueOf(reply.length());
		OutputStream out = socket.getOutputStream();
		out.write(("0000".substring(len.length()) + len + reply).getBytes("US-ASCII"));
		out.flush();
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] buf = new byte[n];
		int off = 0;
		while (off < n) {
			int r = in.read(buf, off, n - off);
			if (r < 0) {
				throw new IOException("request cut short");
			}
			off += r;
		}
		return buf;
	}

	static String answer(String body) {
		int biz = body.indexOf("||");
		if (biz >= 0) {
			String termid = body.substring(0, biz).trim();
			String txCode = body.substring(biz + 2).trim();
			return termid.length() > 0 && TX_CODES.contains(txCode) ? "00" : "12";
		}
		String[] parts = body.split("\\|", -1);
		if (parts.length == 4 && "KCV".equals(parts[2])) {
			String kcv = checkValue(parts[0]);
			if (kcv == null) {
				return "30";
			}
			return (kcv.equalsIgnoreCase(parts[3].trim()) ? "00" : "01") + kcv;
		}
		return "30";
	}

	private static String checkValue(String hexKey) {
		String hex = hexKey.trim();
		if (!hex.matches("[0-9A-Fa-f]+") || (hex.length() != 16 && hex.length() != 32 && hex.length() != 48)) {
			return null;
		}
		byte[] key = new byte[hex.length() / 2];
		for (int i = 0; i < key.length; i++) {
			key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		try {
			Cipher cipher;
			if (key.length == 8) {
				cipher = Cipher.getInstance("DES/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			} else {
				byte[] k3 = new byte[24];
				System.arraycopy(key, 0, k3, 0, 16);
				System.arraycopy(key, key.length == 16 ? 0 : 16, k3, 16, 8);
				cipher = Cipher.getInstance("DESede/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
			}
			byte[] block = cipher.doFinal(new byte[8]);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 3; i++) {
				sb.append(String.format("%02X", block[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9911;
		start(port);
		System.out.println("business engine stand-in listening on 127.0.0.1:" + port);
		acceptor.join();
	}
}
