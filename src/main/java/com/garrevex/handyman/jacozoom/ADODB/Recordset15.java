package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/*******************************************************************************

   ADODB.Recordset15 interface.  Recordset object

*******************************************************************************/
public interface Recordset15 extends _ADO {

	/* Guid of the interface */
	public static final Guid IID = new Guid(0x050E,
										(short)0x0000,
										(short)0x0010,
										new char[]
										{
										});

    // _ADO_AbsolutePosition_P0
	public int getAbsolutePosition()
		throws ComJniException;

    // _ADO_AbsolutePosition_P1
	public void setAbsolutePosition( int pl )
		throws ComJniException;

    // _ADO_ActiveConnection_P0
	public void setRefActiveConnection( IDispatch Param1 )
		throws ComJniException;

    // _ADO_ActiveConnection_P1
	public void setActiveConnection( com.obtenex.comjni.Variant Param1 )
		throws ComJniException;

    // _ADO_ActiveConnection_P2
	public com.obtenex.comjni.Variant getActiveConnection()
		throws ComJniException;

    // _ADO_BOF
	public boolean getBOF()
		throws ComJniException;

    // _ADO_Bookmark
	public com.obtenex.comjni.Variant getBookmark()
		throws ComJniException;

    // _ADO_Bookmark
	public void setBookmark( com.obtenex.comjni.Variant pvBookmark )
		throws ComJniException;

    // _ADO_CacheSize
	public int getCacheSize()
		throws ComJniException;

    // _ADO_CacheSize
	public void setCacheSize( int pl )
		throws ComJniException;

    // _ADO_CursorType
	public int getCursorType()
		throws ComJniException;

    // _ADO_CursorType
	public void setCursorType( int pl )
		throws ComJniException;

    // _ADO_EOF
	public boolean getEOF()
		throws ComJniException;

    // _ADO_Fields
	public Fields getFields()
		throws ComJniException;

    // _ADO_LockType
	public int getLockType()
		throws ComJniException;

    // _ADO_LockType
	public void setLockType( int pl )
		throws ComJniException;

    // _ADO_MaxRecords
	public int getMaxRecords()
		throws ComJniException;

    // _ADO_MaxRecords
	public void setMaxRecords( int pl )
		throws ComJniException;

    // _ADO_RecordCount
	public int getRecordCount()
		throws ComJniException;

    // _ADO_Source
	public void setRefSource( IDispatch pvSource )
		throws ComJniException;

    // _ADO_Source
	public void setSource( String pvSource )
		throws ComJniException;

    // _ADO_Source
	public com.obtenex.comjni.Variant getSource()
		throws ComJniException;

    // _ADO_AddNew_P0
	public void addNew()
		throws ComJniException;

    // _ADO_AddNew_P1
	public void addNew( com.obtenex.comjni.Variant FieldList )
		throws ComJniException;

    // _ADO_AddNew_P2
	public void addNew( com.obtenex.comjni.Variant FieldList, com.obtenex.comjni.Variant Values )
		throws ComJniException;

    // _ADO_CancelUpdate
	public void cancelUpdate()
		throws ComJniException;

    // _ADO_Close
	public void close()
		throws ComJniException;

    // _ADO_Delete_P0
	public void delete()
		throws ComJniException;

    // _ADO_Delete_P1
	public void delete( int AffectRecords )
		throws ComJniException;

    // _ADO_GetRows_P0
	public com.obtenex.comjni.Variant getRows()
		throws ComJniException;

    // _ADO_GetRows_P1
	public com.obtenex.comjni.Variant getRows( int rows )
		throws ComJniException;

    // _ADO_GetRows_P2
	public com.obtenex.comjni.Variant getRows( int rows, com.obtenex.comjni.Variant start )
		throws ComJniException;

    // _ADO_GetRows_P3
	public com.obtenex.comjni.Variant getRows( int rows, com.obtenex.comjni.Variant start, com.obtenex.comjni.Variant fields )
		throws ComJniException;

    // _ADO_Move_P0
	public void move( int NumRecords )
		throws ComJniException;

    // _ADO_Move_P1
	public void move( int NumRecords, com.obtenex.comjni.Variant Start )
		throws ComJniException;

    // _ADO_MoveNext
	public void moveNext()
		throws ComJniException;

    // _ADO_MovePrevious
	public void movePrevious()
		throws ComJniException;

    // _ADO_MoveFirst
	public void moveFirst()
		throws ComJniException;

    // _ADO_MoveLast
	public void moveLast()
		throws ComJniException;

    // _ADO_Open_P0
	public void open()
		throws ComJniException;

    // _ADO_Open_P1
	public void open( com.obtenex.comjni.Variant Source )
		throws ComJniException;

    // _ADO_Open_P2
	public void open( com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection )
		throws ComJniException;

    // _ADO_Open_P3
	public void open( com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType )
		throws ComJniException;

    // _ADO_Open_P4
	public void open( com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType, int LockType )
		throws ComJniException;

    // _ADO_Open_P5
	public void open( com.obtenex.comjni.Variant Source, com.obtenex.comjni.Variant ActiveConnection, int CursorType, int LockType, int Options )
		throws ComJniException;

    // _ADO_Requery_P0
	public void requery()
		throws ComJniException;

    // _ADO_Requery_P1
	public void requery( int Options )
		throws ComJniException;

    // _ADO__xResync_P0
	public void _xResync()
		throws ComJniException;

    // _ADO__xResync_P1
	public void _xResync( int AffectRecords )
		throws ComJniException;

    // _ADO_Update_P0
	public void update()
		throws ComJniException;

    // _ADO_Update_P1
	public void update( com.obtenex.comjni.Variant Fields )
		throws ComJniException;

    // _ADO_Update_P2
	public void update( com.obtenex.comjni.Variant Fields, com.obtenex.comjni.Variant Values )
		throws ComJniException;

    // _ADO_AbsolutePage_P0
	public int getAbsolutePage()
		throws ComJniException;

    // _ADO_AbsolutePage_P1
	public void setAbsolutePage( int pl )
		throws ComJniException;

    // _ADO_EditMode
	public int getEditMode()
		throws ComJniException;

    // _ADO_Filter
	public com.obtenex.comjni.Variant getFilter()
		throws ComJniException;

    // _ADO_Filter
	public void setFilter( com.obtenex.comjni.Variant Criteria )
		throws ComJniException;

    // _ADO_PageCount
	public int getPageCount()
		throws ComJniException;

    // _ADO_PageSize
	public int getPageSize()
		throws ComJniException;

    // _ADO_PageSize
	public void setPageSize( int pl )
		throws ComJniException;

    // _ADO_Sort
	public String getSort()
		throws ComJniException;

    // _ADO_Sort
	public void setSort( String Criteria )
		throws ComJniException;

    // _ADO_Status
	public int getStatus()
		throws ComJniException;

    // _ADO_State
	public int getState()
		throws ComJniException;

    // _ADO__xClone
	public _Recordset _xClone()
		throws ComJniException;

    // _ADO_UpdateBatch_P0
	public void updateBatch()
		throws ComJniException;

    // _ADO_UpdateBatch_P1
	public void updateBatch( int AffectRecords )
		throws ComJniException;

    // _ADO_CancelBatch_P0
	public void cancelBatch()
		throws ComJniException;

    // _ADO_CancelBatch_P1
	public void cancelBatch( int AffectRecords )
		throws ComJniException;

    // _ADO_CursorLocation_P0
	public int getCursorLocation()
		throws ComJniException;

    // _ADO_CursorLocation_P1
	public void setCursorLocation( int pl )
		throws ComJniException;

    // _ADO_NextRecordset_P0
	public _Recordset nextRecordset()
		throws ComJniException;

    // _ADO_NextRecordset_P1
	public _Recordset nextRecordset( com.obtenex.comjni.Variant[] RecordsAffected )
		throws ComJniException;

    // _ADO_Supports
	public boolean supports( int CursorOptions )
		throws ComJniException;

    // _ADO_Collect_P0
	public com.obtenex.comjni.Variant getCollect( com.obtenex.comjni.Variant Index )
		throws ComJniException;

    // _ADO_Collect_P1
	public void setCollect( com.obtenex.comjni.Variant Index, com.obtenex.comjni.Variant pvar )
		throws ComJniException;

    // _ADO_MarshalOptions
	public int getMarshalOptions()
		throws ComJniException;

    // _ADO_MarshalOptions
	public void setMarshalOptions( int pl )
		throws ComJniException;

    // _ADO_Find_P0
	public void find( String Criteria )
		throws ComJniException;

    // _ADO_Find_P1
	public void find( String Criteria, int SkipRecords )
		throws ComJniException;

    // _ADO_Find_P2
	public void find( String Criteria, int SkipRecords, int SearchDirection )
		throws ComJniException;

    // _ADO_Find_P3
	public void find( String Criteria, int SkipRecords, int SearchDirection, com.obtenex.comjni.Variant Start )
		throws ComJniException;
}
