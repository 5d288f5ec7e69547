/*
 * Receives the queue messages that TestProducer sends, spreading them over several competing
 * consumers and blocking the main thread until the expected count has arrived. All consumers share
 * one listener and one atomic counter. The listener prints each text when debug is set and
 * notifies finishLock when the counter reaches the group size. That releases main, which then
 * closes consumers, sessions and connections in that order.
 */
package client;

import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TestConsumer {

    /**
     * Monitor that main waits on and that the listener notifies once the last expected message is
     * counted.
     */
    private static Object finishLock = new Object();
    private static boolean debug = true;

    public static void main(String[] args) throws Exception {
        ConnectionFactory connectionFactory;
        connectionFactory = new ActiveMQConnectionFactory("tcp://127.0.0.1:61616");

        // Expected total is the one group of MESSAGE_COUNT_OF_ONE_GROUP messages that a TestProducer
        // run sends; each queue message reaches only one of the consumers.
        final int totalMessageCount = TestProducer.MESSAGE_COUNT_OF_ONE_GROUP;
        // Shared by every consumer's listener calls, which can run on separate session threads, so
        // increments must be atomic.
        final AtomicInteger counter = new AtomicInteger();
        MessageListener listener = new MessageListener() {
            public void onMessage(Message message) {
                if (debug) {
                    try {
                        System.out.println(((TextMessage) message).getText());
                    } catch (JMSException e) {
                        e.printStackTrace();
                    }
                }
                // Equality rather than >= means notify fires once: with 1000 expected, only the
                // call that takes the count from 999 to 1000 wakes main.
                if (counter.incrementAndGet() == totalMessageCount) {
                    synchronized (finishLock) {
                        finishLock.notify();
                    }
                }
            }
        };

        int consumerCount = TestProducer.PRIORITIES.length;
        Connection[] connections = new Connection[consumerCount];
        Session[] sessions = new Session[consumerCount];
        MessageConsumer[] consumers = new MessageConsumer[consumerCount];
        for (int i = 0; i < consumerCount; i++) {
            String selector = "priority = 4";
            // Each consumer gets its own connection and session, so their listeners are not
            // serialised on a single session thread.
            connections[i] = connectionFactory.createConnection();
            sessions[i] = connections[i].createSession(false, Session.AUTO_ACKNOWLEDGE);

            Destination dest = sessions[i].createQueue(TestProducer.QUEUE_NAME);
            consumers[i] = sessions[i].createConsumer(dest, selector);
            consumers[i].setMessageListener(listener);
        }
        // Started only after every listener is set, so delivery begins with all consumers
        // registered.
        for (Connection connection : connections) {
            connection.start();
        }
        synchronized (finishLock) {
            finishLock.wait();
        }
        System.out.println("received " + totalMessageCount + " messages");
        for (MessageConsumer consumer : consumers) {
            consumer.close();
        }

        for (Session session : sessions) {
            session.close();
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }
}
