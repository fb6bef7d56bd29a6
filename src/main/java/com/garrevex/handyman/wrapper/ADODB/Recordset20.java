/*
 * Declares the Java face of an ADO recordset as a COM dispatch interface. Each ADO property
 * becomes a get/set method pair, and each ADO method becomes one Java overload per count of
 * trailing optional arguments. Every member declares ComJniException. Callers open or attach a
 * source, walk rows with the move methods while reading getFields, and call close when done. ADO
 * reads cursor type, lock type and cursor location when the recordset opens, so their setters
 * belong before open.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface Recordset20 extends IDispatch {

	/**
	 * Dispatch interface identifier the comjni layer can use to query a COM object for this
	 * interface; Recordset21 declares a different one.
	 */
	public static final Guid DIID = new Guid(0x0000054F, (short) 0x0000,
			(short) 0x0010,
			new char[] {});

	public Properties getProperties() throws ComJniException;

	/**
	 * ADO positions are 1-based; when the cursor is at BOF or EOF, or the position is unknown, ADO
	 * returns a negative PositionEnum value instead of a row number.
	 */
	public int getAbsolutePosition() throws ComJniException;

	public void setAbsolutePosition(int PositionNum) throws ComJniException;

	/**
	 * Two setters for one property follow COM's put-by-reference versus put-by-value split: this
	 * one hands over a connection object, while setActiveConnection takes a Variant that may hold
	 * either a connection object or a connection string.
	 */
	public void setRefActiveConnection(IDispatch pvar) throws ComJniException;

	public void setActiveConnection(Variant vConn) throws ComJniException;

	public Variant getActiveConnection() throws ComJniException;

	/**
	 * BOF and EOF are both true on an empty recordset, so a loop that tests getEOF before each
	 * moveNext stops at once when there are no rows.
	 */
	public boolean getBOF() throws ComJniException;

	/**
	 * Bookmarks are opaque Variants, valid only within the recordset or its clones that produced
	 * them; compare them with compareBookmarks rather than by value.
	 */
	public Variant getBookmark() throws ComJniException;

	public void setBookmark(Variant pvBookmark) throws ComJniException;

	public int getCacheSize() throws ComJniException;

	public void setCacheSize(int pl) throws ComJniException;

	public int getCursorType() throws ComJniException;

	public void setCursorType(int pl) throws ComJniException;

	public boolean getEOF() throws ComJniException;

	public Fields getFields() throws ComJniException;

	public int getLockType() throws ComJniException;

	public void setLockType(int pl) throws ComJniException;

	public int getMaxRecords() throws ComJniException;

	public void setMaxRecords(int pl) throws ComJniException;

	/**
	 * ADO may report -1 when the cursor type cannot count rows, such as a forward-only cursor, so
	 * a negative result means unknown rather than empty.
	 */
	public int getRecordCount() throws ComJniException;

	public void setRefSource(IDispatch pvSource) throws ComJniException;

	public void setSource(String pvSource) throws ComJniException;

	public Variant getSource() throws ComJniException;

	public void addNew() throws ComJniException;

	/**
	 * Overloads drop parameters from the right; with both FieldList and Values, a single field
	 * name pairs with a single value, or two arrays pair element by element.
	 */
	public void addNew(Variant FieldList) throws ComJniException;

	public void addNew(Variant FieldList, Variant Values) throws ComJniException;

	public void cancelUpdate() throws ComJniException;

	public void close() throws ComJniException;

	public void delete() throws ComJniException;

	public void delete(int AffectRecords) throws ComJniException;

	/**
	 * The result Variant holds a two-dimensional array indexed by field first and row second, and
	 * the cursor ends just past the last row read.
	 */
	public Variant getRows() throws ComJniException;

	public Variant getRows(int Rows) throws ComJniException;

	public Variant getRows(int Rows, Variant Start) throws ComJniException;

	public Variant getRows(int Rows, Variant Start, Variant Fields) throws ComJniException;

	/**
	 * NumRecords is relative: a negative count moves backwards, and Start, when given, is a
	 * bookmark to count from instead of the current row.
	 */
	public void move(int NumRecords) throws ComJniException;

	public void move(int NumRecords, Variant Start) throws ComJniException;

	public void moveNext() throws ComJniException;

	public void movePrevious() throws ComJniException;

	public void moveFirst() throws ComJniException;

	public void moveLast() throws ComJniException;

	public void open() throws ComJniException;

	public void open(Variant Source) throws ComJniException;

	public void open(Variant Source, Variant ActiveConnection) throws ComJniException;

	public void open(Variant Source, Variant ActiveConnection, int CursorType) throws ComJniException;

	public void open(Variant Source, Variant ActiveConnection, int CursorType, int LockType)
			throws ComJniException;

	public void open(Variant Source, Variant ActiveConnection, int CursorType, int LockType, int Options)
			throws ComJniException;

	public void requery() throws ComJniException;

	public void requery(int Options) throws ComJniException;

	public void _xResync() throws ComJniException;

	public void _xResync(int AffectRecords) throws ComJniException;

	/**
	 * Saves pending changes to the current row; in ADO, moving to another row during an edit also
	 * saves them, while cancelUpdate discards them.
	 */
	public void update() throws ComJniException;

	public void update(Variant Fields) throws ComJniException;

	public void update(Variant Fields, Variant Values) throws ComJniException;

	public int getAbsolutePage() throws ComJniException;

	public void setAbsolutePage(int pl) throws ComJniException;

	public int getEditMode() throws ComJniException;

	public Variant getFilter() throws ComJniException;

	public void setFilter(Variant Criteria) throws ComJniException;

	public int getPageCount() throws ComJniException;

	public int getPageSize() throws ComJniException;

	public void setPageSize(int pl) throws ComJniException;

	public String getSort() throws ComJniException;

	public void setSort(String Criteria) throws ComJniException;

	public int getStatus() throws ComJniException;

	public int getState() throws ComJniException;

	public Recordset _xClone() throws ComJniException;

	/**
	 * Batch methods apply or discard all changes cached under batch optimistic locking;
	 * AffectRecords narrows this to the current row or the filtered rows.
	 */
	public void updateBatch() throws ComJniException;

	public void updateBatch(int AffectRecords) throws ComJniException;

	public void cancelBatch() throws ComJniException;

	public void cancelBatch(int AffectRecords) throws ComJniException;

	public int getCursorLocation() throws ComJniException;

	public void setCursorLocation(int pl) throws ComJniException;

	public Recordset nextRecordset() throws ComJniException;

	/**
	 * Java cannot pass a Variant by reference, so the array gives the callee a slot it can write
	 * into; the event methods use int[] adStatus the same way.
	 */
	public Recordset nextRecordset(Variant[] RecordsAffected) throws ComJniException;

	public boolean supports(int CursorOptions) throws ComJniException;

	public Variant getCollect(Variant Index) throws ComJniException;

	public void setCollect(Variant Index, Variant pvar) throws ComJniException;

	public int getMarshalOptions() throws ComJniException;

	public void setMarshalOptions(int pl) throws ComJniException;

	/**
	 * Criteria names one column, an operator and a value. SkipRecords and SearchDirection set
	 * where the scan starts and which way it runs, and Start is a bookmark origin. When no row
	 * matches, the cursor ends at EOF or BOF depending on direction.
	 */
	public void find(String Criteria) throws ComJniException;

	public void find(String Criteria, int SkipRecords) throws ComJniException;

	public void find(String Criteria, int SkipRecords, int SearchDirection) throws ComJniException;

	public void find(String Criteria, int SkipRecords, int SearchDirection, Variant Start) throws ComJniException;

	public void cancel() throws ComJniException;

	public IUnknown getDataSource() throws ComJniException;

	public void setRefDataSource(IUnknown pUnkDataSource) throws ComJniException;

	public void _xSave() throws ComJniException;

	public void _xSave(String FileName) throws ComJniException;

	public void _xSave(String FileName, int PersistFormat) throws ComJniException;

	public IDispatch getActiveCommand() throws ComJniException;

	public void setStayInSync(boolean pb) throws ComJniException;

	public boolean getStayInSync() throws ComJniException;

	/**
	 * Renders rows as text; the longer overloads add, in order, the number of rows, column and row
	 * delimiters, and the text written for null values.
	 */
	public String getString() throws ComJniException;

	public String getString(int StringFormat) throws ComJniException;

	public String getString(int StringFormat, int NumRows) throws ComJniException;

	public String getString(int StringFormat, int NumRows, String ColumnDelimeter) throws ComJniException;

	public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter)
			throws ComJniException;

	public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter,
			String NullExpr) throws ComJniException;

	public String getDataMember() throws ComJniException;

	public void setDataMember(String pstrDataMember) throws ComJniException;

	/**
	 * Returns a CompareEnum value telling whether the first bookmark comes before, after or at the
	 * same row as the second.
	 */
	public int compareBookmarks(Variant Bookmark1, Variant Bookmark2) throws ComJniException;

	public Recordset clone_() throws ComJniException;

	public Recordset clone_(int LockType) throws ComJniException;

	public void resync() throws ComJniException;

	public void resync(int AffectRecords) throws ComJniException;

	public void resync(int AffectRecords, int ResyncValues) throws ComJniException;

}
