package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.RecordsetEventsVt interface.  RecordsetEventsVt object

*******************************************************************************/
public interface RecordsetEventsVt extends IUnknown {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x0403,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _ADORecordsetEvents_willChangeField
	public void willChangeField( int cFields, com.obtenex.comjni.Variant Fields, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_fieldChangeComplete
	public void fieldChangeComplete( int cFields, com.obtenex.comjni.Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_willChangeRecord
	public void willChangeRecord( int adReason, int cRecords, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_recordChangeComplete
	public void recordChangeComplete( int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_willChangeRecordset
	public void willChangeRecordset( int adReason, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_recordsetChangeComplete
	public void recordsetChangeComplete( int adReason, Error pError, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_willMove
	public void willMove( int adReason, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_moveComplete
	public void moveComplete( int adReason, Error pError, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_endOfRecordset
	public void endOfRecordset( boolean[] fMoreData, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_fetchProgress
	public void fetchProgress( int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;

    // _ADORecordsetEvents_fetchComplete
	public void fetchComplete( Error pError, int[] adStatus, _Recordset pRecordset )	
		throws ComJniException;
}
