/*
 * Gives an empty implementation of every RecordsetEvents callback, so a listener can extend it,
 * override only the events it needs, and then be passed to addRecordsetEventsListener.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.Variant;

public class RecordsetEventsAdapter implements RecordsetEvents
{
	/**
	 * Each method here ignores its arguments, leaves the adStatus array untouched and returns 0,
	 * so an override has no reason to call super.
	 */
	public int willChangeField(int cFields, Variant Fields, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int fieldChangeComplete(int cFields, Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int willChangeRecord(int adReason, int cRecords, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int recordChangeComplete(int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}
	
	public int willChangeRecordset(int adReason, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int recordsetChangeComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int willMove(int adReason, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int moveComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	/**
	 * The fMoreData array is likewise left as the caller passed it.
	 */
	public int endOfRecordset(boolean[] fMoreData, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}
	
	public int fetchProgress(int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}

	public int fetchComplete(Error pError, int[] adStatus, _Recordset pRecordset)
	{
		return 0;
	}
}
