/*
 * Provides a ConnectionEvents implementation in which every method does nothing and returns 0, so
 * a subclass can override only the events it needs.
 */
package com.garrevex.handyman.wrapper.ADODB;

/**
 * No method here reads or writes its array arguments, so values such as adStatus leave each call
 * unchanged; being concrete, an instance can also be passed as is to addConnectionEventsListener
 * to ignore every event.
 */
public class ConnectionEventsAdapter implements ConnectionEvents {
	/** 
	 * Returns:
	 * int
	 */
	public int infoMessage(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int beginTransComplete(int TransactionLevel, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int commitTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int rollbackTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int executeComplete(int RecordsAffected, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int willConnect(String[] ConnectionString, String[] UserID, String[] Password, int[] Options, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int connectComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection) { return 0; }

	/** 
	 * Returns:
	 * int
	 */
	public int disconnect(int[] adStatus, _Connection pConnection) { return 0; }
}
