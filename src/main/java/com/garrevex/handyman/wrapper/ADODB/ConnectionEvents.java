/*
 * Declares the Java callback interface, keyed by DIID, that a listener implements to hear
 * connection events: info messages, transaction completions, execute before and after, connect
 * before and after, and disconnect. Values such as adStatus arrive as arrays, which a handler can
 * write into, and every method returns an int.
 */
package com.garrevex.handyman.wrapper.ADODB;

/** 
 *  Interface ConnectionEvents
 */
public interface ConnectionEvents
{
	/**
	 * Connection.addConnectionEventsListener passes this DIID to advise when it attaches a handler
	 * built around a listener of this type.
	 */
	public static com.obtenex.util.Guid DIID = new com.obtenex.util.Guid(1024, (short)0, (short)16, new char[] { }); 

	/**
	 * Returns:
	 * int
	 */
	public int infoMessage(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int beginTransComplete(int TransactionLevel, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int commitTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int rollbackTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int executeComplete(int RecordsAffected, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int willConnect(String[] ConnectionString, String[] UserID, String[] Password, int[] Options, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int connectComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection); 

	/**
	 * Returns:
	 * int
	 */
	public int disconnect(int[] adStatus, _Connection pConnection); 
}
