/*
 * Stands in for the platform's message broker that carries the MONITOR queue (MONITORQUEUE): a real
 * ActiveMQ broker, embedded and not persistent, on tcp://127.0.0.1:61616. The engines' monitored
 * transactions reach the console through it; client.TestProducer and client.TestConsumer use it too.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.dorralor.stub.MqBrokerStub
 * In-process: MqBrokerStub.start() / MqBrokerStub.stop().
 */
package com.dorralor.stub;

import org.apache.activemq.broker.BrokerService;

public class MqBrokerStub {

	public static final String URL = "tcp://127.0.0.1:61616";

	private static BrokerService broker;

	/** Starts the broker; again is a no-op. Waits up to 30 s for the port if another run holds it. */
	public static synchronized void start() throws Exception {
		if (broker != null) {
			return;
		}
		for (int i = 0;; i++) {
			BrokerService b = new BrokerService();
			b.setBrokerName("monitor");
			b.setPersistent(false);
			b.setUseJmx(false);
			b.setUseShutdownHook(false);
			try {
				b.addConnector(URL);
				b.start();
				b.waitUntilStarted();
				broker = b;
				return;
			} catch (Exception e) {
				b.stop();
				if (i >= 60) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}

	public static synchronized void stop() throws Exception {
		if (broker != null) {
			broker.stop();
			broker.waitUntilStopped();
			broker = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("broker on " + URL);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					MqBrokerStub.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		Thread.currentThread().join();
	}
}
