/*
 * Event object for database pool notices, carrying a description, a severity and an optional
 * exception, with the source kept by EventObject.
 */
package com.garrevex.systemevents.jdata;

import java.util.EventObject;

public class DbPoolEvent extends EventObject {

	private String description;
	private DBPoolEventType eventType;
	private Exception exception;

	
	public DbPoolEvent(Object source, String description, DBPoolEventType eventType, Exception ex) {
		super(source);
		this.description = description;
		this.eventType = eventType;
		this.exception = ex;
	}
	/**
	 * Leaves the exception null, for notices that are not caused by a failure.
	 */
	public DbPoolEvent(Object source, String description, DBPoolEventType eventType) {
		this(source, description, eventType, null);
	}
	/**
	 * Without an explicit severity, passing an exception makes the event an EVENT_ERROR.
	 */
	public DbPoolEvent(Object source, String description, Exception ex) {
		this(source, description, DBPoolEventType.EVENT_ERROR, ex);
	}

	public String getDescription() {
		return description;
	}
	public DBPoolEventType getEventType() {
		return eventType;
	}
	public Exception getException() {
		return exception;
	}

}
