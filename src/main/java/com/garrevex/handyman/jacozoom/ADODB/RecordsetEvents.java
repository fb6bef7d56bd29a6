package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.RecordsetEvents interface.  RecordsetEvents object

*******************************************************************************/
public interface RecordsetEvents {

	/* Guid of the default interface */
	public static final Guid DIID = new Guid(0x0266,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _ADORecordsetEvents_willChangeField
	public int willChangeField( int cFields, com.obtenex.comjni.Variant Fields, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_fieldChangeComplete
	public int fieldChangeComplete( int cFields, com.obtenex.comjni.Variant Fields, Error pError, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_willChangeRecord
	public int willChangeRecord( int adReason, int cRecords, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_recordChangeComplete
	public int recordChangeComplete( int adReason, int cRecords, Error pError, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_willChangeRecordset
	public int willChangeRecordset( int adReason, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_recordsetChangeComplete
	public int recordsetChangeComplete( int adReason, Error pError, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_willMove
	public int willMove( int adReason, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_moveComplete
	public int moveComplete( int adReason, Error pError, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_endOfRecordset
	public int endOfRecordset( boolean[] fMoreData, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_fetchProgress
	public int fetchProgress( int Progress, int MaxProgress, int[] adStatus, _Recordset pRecordset );	

    // _ADORecordsetEvents_fetchComplete
	public int fetchComplete( Error pError, int[] adStatus, _Recordset pRecordset );	
}
