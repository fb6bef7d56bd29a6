/*
 * Unchecked exception for the timer module whose four constructors pass straight through to
 * RuntimeException.
 */
package com.garrevex.olfi.modules.timer.exception;

public class TimerException extends RuntimeException {

	public TimerException() {
		super();
	}

	public TimerException(String message) {
		super(message);
	}

	public TimerException(Throwable throwable) {
		super(throwable);
	}

	public TimerException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
