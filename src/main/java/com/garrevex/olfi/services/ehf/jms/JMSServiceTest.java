/*
 * Declares the same broker address, queue name and message-count key as private constants, and
 * nothing else.
 */
package com.garrevex.olfi.services.ehf.jms;

public class JMSServiceTest {
	
	
	private static final String JMS_URL = "tcp://queue.example:61616";
	private static final String QUEUE_NAME = "accesspoint.message.queue";
	
	/**
	 * The property messageCount  
	 */
	private static final String MESSAGE_COUNT = "messageCount"; 
}
