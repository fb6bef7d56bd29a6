/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package com.garrevex.handyman.wrapper.Exceptions;

public class HandymanCommunicationException extends Exception {

	public HandymanCommunicationException(String string) {
		super(string);
	}
	

}
