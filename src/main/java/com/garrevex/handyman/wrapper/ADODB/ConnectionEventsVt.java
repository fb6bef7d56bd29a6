/*
 * Declares a COM interface, keyed by IID and extending IUnknown rather than IDispatch, with the
 * same nine connection events and parameters as ConnectionEvents. Unlike that interface, each
 * method here returns void and may throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;

/** 
 *  Interface ConnectionEventsVt
 */
public interface ConnectionEventsVt extends IUnknown
{
	public static com.obtenex.util.Guid IID = new com.obtenex.util.Guid(1026, (short)0, (short)16, new char[] { }); 

	public void infoMessage(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	public void beginTransComplete(int TransactionLevel, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	public void commitTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	public void rollbackTransComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	/**
	 * Source, CursorType, LockType, Options and adStatus are arrays, so an implementation can
	 * write new values into them during the call.
	 */
	public void willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection)
		throws ComJniException; 

	public void executeComplete(int RecordsAffected, com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection)
		throws ComJniException; 

	public void willConnect(String[] ConnectionString, String[] UserID, String[] Password, int[] Options, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	public void connectComplete(com.garrevex.handyman.wrapper.ADODB.Error pError, int[] adStatus, _Connection pConnection)
		throws ComJniException; 

	public void disconnect(int[] adStatus, _Connection pConnection)
		throws ComJniException; 
}
