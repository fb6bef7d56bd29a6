/*
 * Gives empty handlers for all eleven recordset events, so a subclass overrides only the events it
 * needs. Each handler returns 0 and never writes to adStatus, so the status array keeps whatever
 * value the caller placed in it.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.Variant;

public class RecordsetEventsAdapter implements RecordsetEvents {

	@Override
	public int willChangeField(int cFields, Variant Fields, int[] adStatus, _Recordset pRecordset) {
		// An override can cancel the pending change by writing a status code into adStatus[0];
		// this default leaves the array as passed.
		return 0;
	}

	@Override
	public int fieldChangeComplete(int cFields, Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int willChangeRecord(int adReason, int cRecords, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int recordChangeComplete(int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int willChangeRecordset(int adReason, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int recordsetChangeComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int willMove(int adReason, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int moveComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int endOfRecordset(boolean[] fMoreData, int[] adStatus, _Recordset pRecordset) {
		// fMoreData is a holder too: an override can set fMoreData[0] to report that it appended
		// rows, but this default writes nothing.
		return 0;
	}

	@Override
	public int fetchProgress(int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}

	@Override
	public int fetchComplete(Error pError, int[] adStatus, _Recordset pRecordset) {
		return 0;
	}
}
