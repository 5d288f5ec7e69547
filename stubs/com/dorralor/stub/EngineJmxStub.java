/*
 * Stands in for the platform's engine nodes (FEP, BEP, TXE, CEP) as the console reaches them over
 * JMX: on each engine port an RMI registry and a JMX connector server at
 * service:jmx:rmi:///jndi/rmi://127.0.0.1:<port>/jmx, with the engine MBeans under the object names
 * the console uses. Each engine records what it is asked (log resets, starts, stops) and answers
 * from that record. The TXE also keeps the transactions it runs (thread pool and transaction list,
 * removal of a timed-out one, trade and channel reloads) and answers on 9499 as well, the address
 * the console's trade reload and TXEClient.main use. Written from the console's calls only.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.dorralor.stub.EngineJmxStub [-Dexec.args="<ip> ..."]
 * (the IP addresses of terminals connected to the FEP; while a TXE node runs, a transaction starts
 * every 2 s and ends after up to 6 s, one in five hangs past its 5 s timeout until removed)
 * In-process: EngineJmxStub.start() / EngineJmxStub.stop(); EngineJmxStub.engine("TXE") gives the record.
 */
package com.dorralor.stub;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import com.dorralor.zjfz.manage.SystemCtrl;
import com.dorralor.zjfz.mx4j.BEPServer;
import com.dorralor.zjfz.mx4j.FEPServer;
import com.dorralor.zjfz.mx4j.FEPServerMBean;

public class EngineJmxStub {

	/** What one engine has been asked, and so what it answers. */
	public static class Engine {
		public final String name;
		public final int port;
		/** ids of the nodes started and not stopped since */
		public final Set<String> started = new LinkedHashSet<String>();
		/** IP addresses of connected terminals (FEP) */
		public final List<String> clients = new ArrayList<String>();
		/** every call, in order, e.g. "resetLog", "start FEP01", "stop" */
		public final List<String> calls = new ArrayList<String>();
		/** transactions running in the engine (TXE), by serial number */
		public final Map<String, Tx> txs = new LinkedHashMap<String, Tx>();
		private int resets;

		Engine(String name, int port) {
			this.name = name;
			this.port = port;
		}

		/** Notes a call; the running program also prints it. */
		public synchronized void record(String call) {
			calls.add(call);
			System.out.println(name + " asked: " + call);
		}

		public synchronized void resetLog() {
			resets++;
			record("resetLog");
		}

		public synchronized int resets() {
			return resets;
		}

		public synchronized String start(String id) {
			record("start " + id);
			started.add(id);
			return name + " started " + id;
		}

		public synchronized String stop() {
			record("stop");
			if (started.isEmpty()) {
				return name + " was not running";
			}
			String answer = name + " stopped " + started;
			started.clear();
			return answer;
		}

		public synchronized void begin(Tx tx) {
			txs.put(tx.serialNo, tx);
		}

		public synchronized void finish(String serialNo) {
			txs.remove(serialNo);
		}

		/** Drops a transaction that has run past its timeout: "0|..." done, "-1|..." refused. */
		public synchronized String removeTimeOutTx(String serialNo) {
			record("removeTimeOutTx " + serialNo);
			Tx tx = txs.get(serialNo);
			if (tx == null) {
				return "-1|no transaction " + serialNo;
			}
			if (tx.elapse() <= tx.timeout) {
				return "-1|transaction " + serialNo + " has not timed out";
			}
			txs.remove(serialNo);
			return "0|transaction " + serialNo + " removed";
		}
	}

	/** A transaction the TXE is running. */
	public static class Tx {
		public final String serialNo, channel, txCode;
		public final long start, timeout;

		public Tx(String serialNo, String channel, String txCode, long start, long timeout) {
			this.serialNo = serialNo;
			this.channel = channel;
			this.txCode = txCode;
			this.start = start;
			this.timeout = timeout;
		}

		public long elapse() {
			return System.currentTimeMillis() - start;
		}

		public String startTime() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start));
		}
	}

	private static class Running {
		Engine engine;
		MBeanServer server;
		Registry registry;
		JMXConnectorServer connector;
		int port;
	}

	private static final Map<String, Running> running = new LinkedHashMap<String, Running>();

	/** Starts the engines on their ports (FEP 9901, BEP 9902, TXE 9903, CEP 9904); again is a no-op. */
	public static synchronized void start() throws Exception {
		if (!running.isEmpty()) {
			return;
		}
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		}
		try {
			Running fep = open("FEP", 9901);
			fep.server.registerMBean(new FEPServer(fep.engine), new ObjectName("FEP:name=FEPServer"));
			Running bep = open("BEP", 9902);
			bep.server.registerMBean(new BEPServer(bep.engine), new ObjectName("BEP:name=BEPServer1"));
			// registered here, as createMBean by class name finds no class when the stand-in runs
			// under a class loader of its own (exec:java); it joins this engine on registration
			Running txe = open("TXE", 9903);
			txe.server.registerMBean(new SystemCtrl(), new ObjectName("TXE:type=com.dorralor.zjfz.manage.SystemCtrl,name=systemCtrl"));
			// the name TXEClient.main asks for, and the console's fixed TXE address localhost:9499
			txe.server.registerMBean(new SystemCtrl(), new ObjectName("TXE:name=systemCtrl"));
			Running txeAlso = new Running();
			txeAlso.engine = txe.engine;
			txeAlso.server = txe.server;
			listen(txeAlso, "TXE@9499", 9499);
			// the CEP node is managed like a front end (node type S), and keeps its own name too
			Running cep = open("CEP", 9904);
			FEPServer cepServer = new FEPServer(cep.engine);
			cep.server.registerMBean(cepServer, new ObjectName("FEP:name=FEPServer"));
			cep.server.registerMBean(new StandardMBean(cepServer, FEPServerMBean.class),
					new ObjectName("CEP:name=CEPServer"));
		} catch (Exception e) {
			stop();
			throw e;
		}
	}

	private static Running open(String name, int port) throws Exception {
		Running r = new Running();
		r.engine = new Engine(name, port);
		r.server = MBeanServerFactory.newMBeanServer();
		listen(r, name, port);
		return r;
	}

	/** Serves the MBean server of r on port (an RMI registry and a JMX connector). */
	private static void listen(Running r, String key, int port) throws Exception {
		r.port = port;
		// another run may still hold the port for a moment
		for (int i = 0; r.registry == null; i++) {
			try {
				r.registry = LocateRegistry.createRegistry(port);
			} catch (ExportException e) {
				if (i >= 60) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
		running.put(key, r);
		JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmx");
		r.connector = JMXConnectorServerFactory.newJMXConnectorServer(url, null, r.server);
		r.connector.start();
	}

	/** Stops every engine and frees its port. */
	public static synchronized void stop() {
		for (Running r : running.values()) {
			try {
				if (r.connector != null) {
					r.connector.stop();
				}
				UnicastRemoteObject.unexportObject(r.registry, true);
			} catch (Exception e) {
				System.err.println("stopping " + r.engine.name + ": " + e);
			}
		}
		running.clear();
	}

	/** The record of the engine FEP, BEP, TXE or CEP (null when not started). */
	public static synchronized Engine engine(String name) {
		Running r = running.get(name);
		return r == null ? null : r.engine;
	}

	/** How many JMX clients are connected now to FEP, BEP, TXE, TXE@9499 or CEP (0 when not started). */
	public static synchronized int connections(String key) {
		Running r = running.get(key);
		return r == null ? 0 : r.connector.getConnectionIds().length;
	}

	/** The record of the engine whose MBean server this is (null for an unknown server). */
	public static synchronized Engine engineOf(MBeanServer server) {
		for (Running r : running.values()) {
			if (r.server == server) {
				return r.engine;
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		start();
		for (Running r : running.values()) {
			System.out.println(r.engine.name + " JMX on service:jmx:rmi:///jndi/rmi://127.0.0.1:" + r.port + "/jmx");
		}
		for (String ip : args) {
			engine("FEP").clients.add(ip);
		}
		final Engine txe = engine("TXE");
		Thread load = new Thread("txe-load") {
			public void run() {
				Random random = new Random();
				Map<String, Long> ends = new LinkedHashMap<String, Long>();
				for (int serial = 1;; serial++) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						return;
					}
					long now = System.currentTimeMillis();
					synchronized (txe) {
						for (Map.Entry<String, Long> e : new ArrayList<Map.Entry<String, Long>>(ends.entrySet())) {
							if (e.getValue().longValue() <= now || !txe.txs.containsKey(e.getKey())) {
								txe.finish(e.getKey());
								ends.remove(e.getKey());
							}
						}
						if (!txe.started.isEmpty()) {
							String serialNo = String.format("%06d", serial);
							txe.begin(new Tx(serialNo, "ATM", random.nextBoolean() ? "1010" : "1020", now, 5000));
							ends.put(serialNo, random.nextInt(5) == 0 ? Long.MAX_VALUE : now + random.nextInt(6000));
						}
					}
				}
			}
		};
		load.setDaemon(true);
		load.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				EngineJmxStub.stop();
			}
		});
		Thread.currentThread().join();
	}
}
