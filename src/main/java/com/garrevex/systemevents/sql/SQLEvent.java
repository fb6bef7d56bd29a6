/*
 * Mutable record of an SQL string and the connection passed with it, time-stamped on creation.
 */
package com.garrevex.systemevents.sql;

import java.sql.Connection;
import java.util.Date;

public class SQLEvent {
	private String sql;
	private Connection connection;
	private Date eventTime;
	
	
	public SQLEvent(String sql, Connection connection) {
		super();
		// The time defaults to the moment of construction, and setEventTime can later overwrite
		// it.
		eventTime = new Date();
		this.sql = sql;
		this.connection = connection;
	}
	
	public Connection getConnection() {
		return connection;
	}
	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	public Date getEventTime() {
		return eventTime;
	}
	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}

}
