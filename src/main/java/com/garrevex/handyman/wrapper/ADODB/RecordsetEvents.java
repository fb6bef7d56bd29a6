package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface RecordsetEvents {

	public static final Guid DIID = new Guid(0x00000266, (short) 0x0000,
			(short) 0x0010,
			new char[] {});

	/**
	 * Called by ADO before any Field operation.
	 */
	public int willChangeField(int cFields, Variant Fields, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO after a field operation is complete.
	 */
	public int fieldChangeComplete(int cFields, Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO before any record operation.
	 */
	public int willChangeRecord(int adReason, int cRecords, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO after a record operation.
	 */
	public int recordChangeComplete(int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO before a recordset operation.
	 */
	public int willChangeRecordset(int adReason, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO after a recordset operation.
	 */
	public int recordsetChangeComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO before a recordset move.
	 */
	public int willMove(int adReason, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO after a recordset move.
	 */
	public int moveComplete(int adReason, Error pError, int[] adStatus, _Recordset pRecordset);

	public int endOfRecordset(boolean[] fMoreData, int[] adStatus, _Recordset pRecordset);

	public int fetchProgress(int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset);

	/**
	 * Called by ADO after an asynch fetch operation.
	 */
	public int fetchComplete(Error pError, int[] adStatus, _Recordset pRecordset);

}
