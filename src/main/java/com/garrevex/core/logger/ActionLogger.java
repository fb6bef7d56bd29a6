/*
 * Validates a logging event, stamps it with the current time and the key and user name from
 * Workbench.getUser(), then saves it with a DBService and returns that call's result. The
 * five-string overload only fills a new event and delegates, so both paths share the same checks.
 */
package com.garrevex.core.logger;

import com.garrevex.core.Workbench;
import com.garrevex.core.logger.exceptions.MissingArgumentError;
import com.garrevex.db.DBService;

import java.sql.Timestamp;
import java.util.Date;

public class ActionLogger {

	/**
	 * lagrer loggingobjektet til databasen.
	 * 
	 * @param loggingEvent	loggingobjektet som skal lagres
	 * @return	om det er lagret
	 */
	public static boolean addLoggingEvent(final LoggingeventObject loggingEvent) {
		// Only the first null or empty field among target id, table and type is reported; code and
		// message are never checked.
		if (loggingEvent.getTargetid() == null || loggingEvent.getTargetid().length() ==0){
			throw new MissingArgumentError("targetId");
		}else if (loggingEvent.getTargettable() == null || loggingEvent.getTargettable().length() ==0){
			throw new MissingArgumentError("targetTable");
		}else if (loggingEvent.getType() == null || loggingEvent.getType().length() ==0){
			throw new MissingArgumentError("type");
		}
		loggingEvent.setDatetime(new Timestamp(new Date().getTime()));
		loggingEvent.setUserid(Workbench.getUser().getKey());
		loggingEvent.setUsername(Workbench.getUser().getBrukernavn());
		return new DBService<LoggingeventObject>(LoggingeventObject.class).lagre(loggingEvent);
	}
	
	public static boolean addLoggingEvent(String table, String targetId, String type, String code, String message){
		LoggingeventObject event = new LoggingeventObject();
		event.setTargettable(table);
		event.setTargetid(targetId);
		event.setType(type);
		event.setCode(code);
		event.setMessage(message);
		return addLoggingEvent(event);
		
	}
	
}
