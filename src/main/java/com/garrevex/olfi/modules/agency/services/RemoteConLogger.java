/*
 * Implements the MySQL driver's Log interface by writing every message to standard error. Each
 * level reports itself as enabled. Each line gets a level prefix such as "DEBUG: ". The
 * one-argument methods mostly delegate to their two-argument forms, passing a null throwable. The
 * constructors only print the given name to standard output.
 */
package com.garrevex.olfi.modules.agency.services;

import com.mysql.jdbc.log.Log;

public class RemoteConLogger implements Log {
	public RemoteConLogger(String name)
	{
		// Delegates with false, and the two-argument constructor does nothing beyond printing the
		// name.
		this(name, false);
	}
	public RemoteConLogger(String name, boolean isLog)
	{
		System.out.println("Name"+name);
	}
	@Override
	public boolean isDebugEnabled()
	{
		// All six level checks return true, so the driver never skips building a message on level
		// grounds.
		return true;
	}
	@Override
	public boolean isErrorEnabled()
	{
		return true;
	}
	@Override
	public boolean isFatalEnabled()
	{
		return true;
	}
	@Override
	public boolean isInfoEnabled()
	{
		return true;
	}

	@Override
	public boolean isTraceEnabled() {
		return true;
	}

	@Override
	public boolean isWarnEnabled() {
		return true;
	}

	@Override
	public void logDebug(Object message) {
		// Passes null, and string concatenation renders it as "null", so a call with message "x"
		// prints "DEBUG: x - null".
		logDebug(message,null);
	}

	@Override
	public void logDebug(Object message, Throwable locationInformation) {
		// The throwable appears through its toString only, so no stack trace is printed.
		System.err.println("DEBUG: "+message+" - "+locationInformation);
	}

	@Override
	public void logError(Object message) {
		logError(message,null);
	}

	@Override
	public void logError(Object message, Throwable locationInformation) {
		System.err.println("ERROR: "+message+" - "+locationInformation);
	}

	@Override
	public void logFatal(Object message) {
		logFatal(message,null);
	}

	@Override
	public void logFatal(Object message, Throwable locationInformation) {
		System.err.println("FATAL: "+message+" - "+locationInformation);
	}

	@Override
	public void logInfo(Object message) {
		logInfo(message,null);
	}

	@Override
	public void logInfo(Object message, Throwable locationInformation) {
		System.err.println("INFO: "+message+" - "+locationInformation);
	}

	@Override
	public void logTrace(Object message) {
		logTrace(message,null);
		
	}

	@Override
	public void logTrace(Object message, Throwable locationInformation) {
		System.err.println("TRACE: "+message+" - "+locationInformation);
		
	}

	@Override
	public void logWarn(Object message) {
		// Unlike the other one-argument methods, this prints directly, so its line has no " -
		// null" suffix.
		System.err.println("WARN: "+message);
		
	}

	@Override
	public void logWarn(Object message, Throwable locationInformation) {
		System.err.println("WARN: "+message+" - "+locationInformation);
		
	}
}
