/*
 * Declares the recordset event sink as a COM interface based on IUnknown, matching RecordsetEvents
 * method for method. Unlike RecordsetEvents, each method here returns nothing and declares
 * ComJniException. RecordsetEventsAdapter implements only RecordsetEvents, so a sink for this
 * interface has to be written separately. The int[] and boolean[] parameters act as in/out holders
 * that a handler writes into.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface RecordsetEventsVt extends IUnknown {

	/**
	 * This interface carries an IID rather than a DIID because it extends IUnknown, not IDispatch.
	 */
	public static final Guid IID = new Guid(0x00000403, (short) 0x0000,
			(short) 0x0010,
			new char[] {});

	public void willChangeField(int cFields, Variant Fields, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void fieldChangeComplete(int cFields, Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void willChangeRecord(int adReason, int cRecords, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void recordChangeComplete(int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void willChangeRecordset(int adReason, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void recordsetChangeComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void willMove(int adReason, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void moveComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void endOfRecordset(boolean[] fMoreData, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void fetchProgress(int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

	public void fetchComplete(Error pError, int[] adStatus, _Recordset pRecordset)
			throws ComJniException;

}
