/*
 * Implements the MySQL JDBC driver's Log interface by reporting every level as enabled, so the
 * driver sends all of its messages here. Each message is written to standard output with
 * toString(), whatever its level.
 */
package com.garrevex.db;

import com.mysql.jdbc.log.Log;
import com.mysql.jdbc.profiler.ProfilerEvent;

public class MySqlLogger implements Log{

	public MySqlLogger(String name) {
		// Delegates to the two-argument constructor with logLocationInfo set to false.
		this(name, false);
	}

	public MySqlLogger(String name, boolean logLocationInfo) {
	}


	/**
	 * Returning true here and in the other is*Enabled checks means the driver treats every level
	 * as active.
	 */
	public boolean isDebugEnabled() {
		return true;
	}


	public boolean isErrorEnabled() {
		return true;
	}


	public boolean isFatalEnabled() {
		return true;
	}


	public boolean isInfoEnabled() {
		return true;
	}


	public boolean isTraceEnabled() {
		return true;
	}


	public boolean isWarnEnabled() {
		return true;
	}


	public void logDebug(Object message) {
		// A null message throws NullPointerException here and in every other log method.
		System.out.println(message.toString());
	}


	public void logDebug(Object message, Throwable exception) {
		// Only the message is printed, not the exception's stack trace.
		System.out.println(message.toString());
	}


	public void logError(Object message) {
		System.out.println(message.toString());

	}


	public void logError(Object message, Throwable exception) {
		System.out.println(message.toString());
	}


	public void logFatal(Object message) {
		System.out.println(message.toString());
	}


	public void logFatal(Object message, Throwable exception) {
		System.out.println(message.toString());
	}


	public void logInfo(Object message) {

		// The message must be a ProfilerEvent; any other type throws ClassCastException before
		// anything is printed.
		ProfilerEvent p = (ProfilerEvent) message;
		String s = p.getMessage();

		System.out.println(message.toString());
	}


	public void logInfo(Object message, Throwable exception) {
		System.out.println(message.toString());
	}


	public void logTrace(Object message) {
		System.out.println(message.toString());
	}


	public void logTrace(Object message, Throwable exception) {
		System.out.println(message.toString());
	}


	public void logWarn(Object message) {
		System.out.println(message.toString());
	}


	public void logWarn(Object message, Throwable exception) {
		System.out.println(message.toString());
	}

}
