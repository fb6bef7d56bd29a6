/*
 * Checked exception for V2 sync failures. Each constructor, when the Smartdok log option is on,
 * also writes an ERROR entry through JsonLogger. Logging happens when the exception is created,
 * even if it is never thrown.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;

import java.util.Arrays;

@SuppressWarnings("serial")
public class SyncV2Exception extends Exception {

	public SyncV2Exception(String message) {
		super(message);
		if(SmartdokWSOptionsPage.isLog() ){
			JsonLogger.logJson(message,true,"ERROR");
		}
	}

	public SyncV2Exception(String message, Throwable cause) {
		super(message, cause);
		if(SmartdokWSOptionsPage.isLog() ){
			JsonLogger.logJson(message+"\n"+cause.getMessage(),true,"ERROR");
		}
	}

	public SyncV2Exception(Throwable cause) {
		super(cause);
		if(SmartdokWSOptionsPage.isLog() ){
			// For this constructor the log gets the cause's stack trace, not its message.
			JsonLogger.logJson(Arrays.toString(cause.getStackTrace()),true,"ERROR");
		}
	}

	public SyncV2Exception(GarrevexModel entity, String message) {
		// The message is prefixed with the entity's table and key, e.g. "orders.42: msg". The log
		// gets the unprefixed message plus entity.toString().
		super(entity.getTable() + "." + entity.getDbkey() + ": " + message);
		if(SmartdokWSOptionsPage.isLog() ){
			JsonLogger.logJson(message+"\n"+entity.toString(),true,"ERROR");
		}
	}

	public SyncV2Exception(GarrevexModel entity, String message, Throwable cause) {
		super(entity.getTable() + "." + entity.getDbkey() + ": " + message, cause);
		if(SmartdokWSOptionsPage.isLog() ){
			JsonLogger.logJson(message+"\n"+entity.toString()+"\n"+cause.getMessage(),true,"ERROR");
		}
	}

}
