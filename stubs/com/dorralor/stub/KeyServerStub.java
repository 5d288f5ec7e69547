/*
 * Stands in for the platform's key side, which is not to be had here:
 * - the key channel of node FEP_XCONSOLE: a TCP server (127.0.0.1:9921) taking one frame per
 *   connection, a 4-digit length then the body, as SecretKeyServiceImpl and TerminaldefServiceImpl
 *   send it. "SMK|<ak>|<bk>|" sets the zone master key from its two hex parts and answers
 *   "<kcv>|"; "|<termid>|TMK" makes a terminal master key from two random parts and answers
 *   "00|<kcv>|<ak>|<bk>". A request it cannot read gets no answer (the connection is closed).
 * - the key server over RMI (rmi://127.0.0.1:2702/keyObj, RmiKeyInterface) that client/TestRmi
 *   calls: setDevZmk makes a random key of keyType DES lengths for the device and answers its
 *   check value.
 * Check values are the first three bytes of the key's DES/3DES encryption of eight zero bytes.
 */
package com.dorralor.stub;

import com.dorralor.xlink.cep.rmi.RmiKeyInterface;
import com.dorralor.xlink.cep.rmi.RmiKeyResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KeyServerStub implements RmiKeyInterface {

	public static final int CHANNEL_PORT = 9921;
	public static final int RMI_PORT = 2702;

	private static final SecureRandom random = new SecureRandom();
	private static ServerSocket server;
	private static Registry registry;
	private static KeyServerStub keyObj;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		server = new ServerSocket(CHANNEL_PORT, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket listening = server;
		Thread t = new Thread("key-channel") {
			public void run() {
				while (!listening.isClosed()) {
					try {
						Socket s = listening.accept();
						try {
							serve(s);
						} finally {
							s.close();
						}
					} catch (Exception e) {
						if (!listening.isClosed()) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		}
		keyObj = new KeyServerStub();
		try {
			RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
				public ServerSocket createServerSocket(int port) throws java.io.IOException {
					return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
				}
			};
			registry = LocateRegistry.createRegistry(RMI_PORT, null, loopback);
			registry.rebind("keyObj", UnicastRemoteObject.exportObject(keyObj, 0, null, loopback));
		} catch (Exception e) {
			server.close();
			server = null;
			throw e;
		}
	}

	public static synchronized void stop() throws Exception {
		if (server == null) {
			return;
		}
		server.close();
		server = null;
		registry.unbind("keyObj");
		UnicastRemoteObject.unexportObject(keyObj, true);
		UnicastRemoteObject.unexportObject(registry, true);
		registry = null;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("key channel on 127.0.0.1:" + CHANNEL_PORT + ", key server on rmi://127.0.0.1:"
				+ RMI_PORT + "/keyObj");
		Thread.sleep(Long.MAX_VALUE);
	}

	private static void serve(Socket s) throws Exception {
		s.setSoTimeout(30000);
		InputStream in = s.getInputStream();
		String body = new String(readFully(in, Integer.parseInt(new String(readFully(in, 4), "ISO-8859-1"))),
				"ISO-8859-1");
		String[] f = body.split("\\|", -1);
		String reply;
		if (f.length == 4 && "SMK".equals(f[0]) && isKey(f[1]) && f[1].length() == f[2].length() && isKey(f[2])) {
			reply = kcv(xor(hex(f[1]), hex(f[2]))) + "|";
		} else if (f.length == 3 && "".equals(f[0]) && f[1].length() > 0 && "TMK".equals(f[2])) {
			byte[] ak = randomKey(16);
			byte[] bk = randomKey(16);
			reply = "00|" + kcv(xor(ak, bk)) + "|" + hex(ak) + "|" + hex(bk);
		} else {
			return;
		}
		OutputStream out = s.getOutputStream();
		out.write((String.format("%04d", reply.length()) + reply).getBytes("ISO-8859-1"));
		out.flush();
	}

	public RmiKeyResult setDevZmk(String deviceId, int keyType, char keyAlgo) throws RemoteException {
		RmiKeyResult r = new RmiKeyResult();
		if (deviceId == null || deviceId.length() == 0 || keyType < 1 || keyType > 3) {
			r.retCode = "-1";
			r.retMsg = "bad device or key type";
			return r;
		}
		try {
			r.retMsg = deviceId + "|" + kcv(randomKey(8 * keyType));
			r.retCode = "00";
		} catch (Exception e) {
			r.retCode = "-1";
			r.retMsg = e.getMessage();
		}
		return r;
	}

	private static byte[] readFully(InputStream in, int n) throws Exception {
		byte[] b = new byte[n];
		int got = 0;
		while (got < n) {
			int r = in.read(b, got, n - got);
			if (r < 0) {
				throw new java.io.EOFException();
			}
			got += r;
		}
		return b;
	}

	private static boolean isKey(String s) {
		return (s.length() == 16 || s.length() == 32 || s.length() == 48) && s.matches("[0-9A-Fa-f]+");
	}

	/** First three bytes of the key's encryption of eight zero bytes, in hex. */
	static String kcv(byte[] key) throws Exception {
		Cipher c;
		if (key.length == 8) {
			c = Cipher.getInstance("DES/ECB/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
		} else {
			byte[] k3 = new byte[24];
			for (int i = 0; i < 24; i++) {
				k3[i] = key[i % key.length];
			}
			c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k3, "DESede"));
		}
		return hex(c.doFinal(new byte[8])).substring(0, 6);
	}

	/** A random key with odd parity in every byte, as DES keys have. */
	private static byte[] randomKey(int n) {
		byte[] k = new byte[n];
		random.nextBytes(k);
		for (int i = 0; i < n; i++) {
			int b = k[i] & 0xFE;
			k[i] = (byte) (Integer.bitCount(b) % 2 == 0 ? b | 1 : b);
		}
		return k;
	}

	private static byte[] xor(byte[] a, byte[] b) {
		byte[] r = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			r[i] = (byte) (a[i] ^ b[i]);
		}
		return r;
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
