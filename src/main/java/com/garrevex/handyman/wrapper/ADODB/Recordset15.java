/*
 * Lists the full member set of a recordset as a dual COM interface: cursor settings and position,
 * navigation, editing, batch updates, paging, filtering, sorting, searching, and access to fields
 * and properties. Many operations come as overload families in which later arguments may be left
 * out, such as open with zero to five arguments. Results that are recordsets, from nextRecordset
 * and _xClone, come back as the Recordset wrapper.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Recordset15
	\brief		JCW class wrapper for dual interface class Recordset15.
	- CLSID			:	none
*/
public interface Recordset15 extends IDispatch
{
	public static Guid DIID = new Guid(1294, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public Properties getProperties () throws ComJniException;
	public int getAbsolutePosition () throws ComJniException;
	public void setAbsolutePosition (int pl) throws ComJniException;
	/**
	 * The Ref setters take an IDispatch object reference, while setActiveConnection and setSource
	 * take a Variant or String, so both properties can be given as an object or as a value.
	 */
	public void setRefActiveConnection (IDispatch ppvar) throws ComJniException;
	public void setActiveConnection (Variant pvar) throws ComJniException;
	public Variant getActiveConnection () throws ComJniException;
	/**
	 * getBOF and getEOF report whether the cursor lies before the first or after the last record;
	 * a typical walk calls moveFirst, then moveNext until getEOF is true.
	 */
	public boolean getBOF () throws ComJniException;
	public Variant getBookmark () throws ComJniException;
	public void setBookmark (Variant pvar) throws ComJniException;
	public int getCacheSize () throws ComJniException;
	public void setCacheSize (int pl) throws ComJniException;
	public int getCursorType () throws ComJniException;
	public void setCursorType (int pl) throws ComJniException;
	public boolean getEOF () throws ComJniException;
	public Fields getFields () throws ComJniException;
	public int getLockType () throws ComJniException;
	public void setLockType (int pl) throws ComJniException;
	public int getMaxRecords () throws ComJniException;
	public void setMaxRecords (int pl) throws ComJniException;
	public int getRecordCount () throws ComJniException;
	public void setRefSource (IDispatch ppvar) throws ComJniException;
	public void setSource (String pVal) throws ComJniException;
	public Variant getSource () throws ComJniException;
	public void addNew () throws ComJniException;
	public void addNew (Variant fieldList) throws ComJniException;
	public void addNew (Variant fieldList, Variant values) throws ComJniException;
	public void cancelUpdate () throws ComJniException;
	public void close () throws ComJniException;
	public void delete () throws ComJniException;
	public void delete (int affectRecords) throws ComJniException;
	/**
	 * The getRows overloads narrow the request step by step, by row count, start position and then
	 * fields, and each returns all the fetched data packed into one Variant.
	 */
	public Variant getRows () throws ComJniException;
	public Variant getRows (int rows) throws ComJniException;
	public Variant getRows (int rows, Variant start) throws ComJniException;
	public Variant getRows (int rows, Variant start, Variant fields) throws ComJniException;
	public void move (int numRecords) throws ComJniException;
	public void move (int numRecords, Variant start) throws ComJniException;
	public void moveNext () throws ComJniException;
	public void movePrevious () throws ComJniException;
	public void moveFirst () throws ComJniException;
	public void moveLast () throws ComJniException;
	/**
	 * The open arguments are positional, so a lock type can only be passed together with a source,
	 * a connection and a cursor type.
	 */
	public void open () throws ComJniException;
	public void open (Variant source) throws ComJniException;
	public void open (Variant source, Variant activeConnection) throws ComJniException;
	public void open (Variant source, Variant activeConnection, int cursorType) throws ComJniException;
	public void open (Variant source, Variant activeConnection, int cursorType, int lockType) throws ComJniException;
	public void open (Variant source, Variant activeConnection, int cursorType, int lockType, int options) throws ComJniException;
	public void requery () throws ComJniException;
	public void requery (int options) throws ComJniException;
	public void _xResync () throws ComJniException;
	public void _xResync (int affectRecords) throws ComJniException;
	/**
	 * update, like addNew, can take a fields Variant with a matching values Variant to supply the
	 * changes in the call itself.
	 */
	public void update () throws ComJniException;
	public void update (Variant fields) throws ComJniException;
	public void update (Variant fields, Variant values) throws ComJniException;
	public int getAbsolutePage () throws ComJniException;
	public void setAbsolutePage (int pl) throws ComJniException;
	public int getEditMode () throws ComJniException;
	public Variant getFilter () throws ComJniException;
	public void setFilter (Variant pvar) throws ComJniException;
	public int getPageCount () throws ComJniException;
	public int getPageSize () throws ComJniException;
	public void setPageSize (int pl) throws ComJniException;
	public String getSort () throws ComJniException;
	public void setSort (String pstr) throws ComJniException;
	public int getStatus () throws ComJniException;
	public int getState () throws ComJniException;
	public Recordset _xClone () throws ComJniException;
	/**
	 * updateBatch and cancelBatch accept an optional affectRecords value that limits which records
	 * the batch call touches.
	 */
	public void updateBatch () throws ComJniException;
	public void updateBatch (int affectRecords) throws ComJniException;
	public void cancelBatch () throws ComJniException;
	public void cancelBatch (int affectRecords) throws ComJniException;
	public int getCursorLocation () throws ComJniException;
	public void setCursorLocation (int pl) throws ComJniException;
	public Recordset nextRecordset () throws ComJniException;
	/**
	 * recordsAffected is an array rather than a single Variant, so the call can write into an
	 * element for the caller to read back.
	 */
	public Recordset nextRecordset (Variant[] recordsAffected) throws ComJniException;
	public boolean supports (int cursorOptions) throws ComJniException;
	public Variant getCollect (Variant index) throws ComJniException;
	public void setCollect (Variant index, Variant val) throws ComJniException;
	public int getMarshalOptions () throws ComJniException;
	public void setMarshalOptions (int pl) throws ComJniException;
	/**
	 * The find overloads add, in order, a number of records to skip, a search direction and a
	 * start position.
	 */
	public void find (String criteria) throws ComJniException;
	public void find (String criteria, int skipRecords) throws ComJniException;
	public void find (String criteria, int skipRecords, int searchDirection) throws ComJniException;
	public void find (String criteria, int skipRecords, int searchDirection, Variant start) throws ComJniException;
}
