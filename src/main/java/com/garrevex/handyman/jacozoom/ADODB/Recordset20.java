package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Recordset20 interface.  Recordset20 object

*******************************************************************************/
public interface Recordset20 extends Recordset15 {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x054F,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _ADO_Cancel
	public void cancel()
		throws ComJniException;

    // _ADO_DataSource_P0
	public IUnknown getDataSource()
		throws ComJniException;

    // _ADO_DataSource_P1
	public void setRefDataSource( IUnknown ppunkDataSource )
		throws ComJniException;

    // _ADO__xSave_P0
	public void _xSave()
		throws ComJniException;

    // _ADO__xSave_P1
	public void _xSave( String FileName )
		throws ComJniException;

    // _ADO__xSave_P2
	public void _xSave( String FileName, int PersistFormat )
		throws ComJniException;

    // _ADO_ActiveCommand
	public IDispatch getActiveCommand()
		throws ComJniException;

    // _ADO_StayInSync_P0
	public void setStayInSync( boolean pb )
		throws ComJniException;

    // _ADO_StayInSync_P1
	public boolean getStayInSync()
		throws ComJniException;

    // _ADO_GetString_P0
	public String getString()
		throws ComJniException;

    // _ADO_GetString_P1
	public String getString( int StringFormat )
		throws ComJniException;

    // _ADO_GetString_P2
	public String getString( int StringFormat, int NumRows )
		throws ComJniException;

    // _ADO_GetString_P3
	public String getString( int StringFormat, int NumRows, String ColumnDelimeter )
		throws ComJniException;

    // _ADO_GetString_P4
	public String getString( int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter )
		throws ComJniException;

    // _ADO_GetString_P5
	public String getString( int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter, String NullExpr )
		throws ComJniException;

    // _ADO_DataMember_P0
	public String getDataMember()
		throws ComJniException;

    // _ADO_DataMember_P1
	public void setDataMember( String pbstrDataMember )
		throws ComJniException;

    // _ADO_CompareBookmarks
	public int compareBookmarks( com.obtenex.comjni.Variant Bookmark1, com.obtenex.comjni.Variant Bookmark2 )
		throws ComJniException;

    // _ADO_Clone_P0
	public _Recordset clone_()
		throws ComJniException;

    // _ADO_Clone_P1
	public _Recordset clone_( int LockType )
		throws ComJniException;

    // _ADO_Resync_P0
	public void resync()
		throws ComJniException;

    // _ADO_Resync_P1
	public void resync( int AffectRecords )
		throws ComJniException;

    // _ADO_Resync_P2
	public void resync( int AffectRecords, int ResyncValues )
		throws ComJniException;
}
