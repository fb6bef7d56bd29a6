/*
 * Holds a broker address, a queue name and a message-count property key as private constants,
 * alongside an empty main method.
 */
package com.garrevex.olfi.services.ehf.jms;

public class EHFJMSInvoiceNotifyReader {


	private static final String JMS_URL = "tcp://queue.example:61616";
	private static final String QUEUE_NAME = "accesspoint.message.queue";
	
	/**
	 * The property messageCount  
	 */
	private static final String MESSAGE_COUNT = "messageCount"; 
		
	public static void main(String[] args) throws Exception {
	}


}
