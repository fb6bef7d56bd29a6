/*
 * Wraps a COM connection interface pointer in a Java object and exposes each of its properties and
 * methods as a Java call. Static factories turn a raw int pointer or an IUnknown into a wrapper,
 * mapping a zero pointer or null to null. The constructors hand the pointer and an interface IID
 * to the base class. Each method builds a Variant array of arguments, calls vtblCall with a fixed
 * vtable offset against Connection15.IID, copies any result out of the array, then releases every
 * Variant. Methods that return recordsets or error collections pass the returned pointer on to the
 * matching wrapper factory.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.NativeMemory;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Connection15;
import com.garrevex.handyman.jacozoom.ADODB.Errors;
import com.garrevex.handyman.jacozoom.ADODB._Recordset;

/**
 *  ADODB Connection COM Wrapper java class providing direct access to
 * Connection COM object.
 * <p>
 *  Note: implemented using low level ComJni functionality.
 */
public class Connection15JCW extends _ADOJCW implements Connection15
{
  // =================================================================
  // factory methods
  // =================================================================

  /**
   * wraps comPtr into a Connection15 java object.
   */
  public static Connection15 getConnection15FromComPtr(int comPtr, boolean bAddRef) throws ComJniException
  {
		// A zero pointer yields null rather than a wrapper, so callers must check for null;
		// bAddRef goes straight to the base constructor.
		return (comPtr == 0) ? null : new Connection15JCW(comPtr, bAddRef);
  }

  /**
   * wraps comPtr into a Connection15 java object.
   */
  public static Connection15 getConnection15FromComPtr(int comPtr) throws ComJniException
  {
		// Unlike the two-argument form, this passes Connection15.IID to the base class along with
		// the pointer.
		return (comPtr == 0) ? null : new Connection15JCW(comPtr);
  }

  /**
   * wraps unk into a Connection15 java object.
   */
  public static Connection15 getConnection15FromUnknown(IUnknown unk) throws ComJniException
  {
		return (unk == null) ? null : new Connection15JCW(unk);
  }

  /**
   * Creates a new Connection15 object from a comPtr.
   * Use getConnection15FromUnknown() or getConnection15FromComPtr()
   * if com interface wrap objects are available.
   */
  public static Connection15 convertComPtrToConnection15(int comPtr, boolean releaseComPtr) throws ComJniException
  {
  	// The true given here fills the useQI slot, which the target constructor ignores; only
  	// releaseComPtr changes behavior, and it is forwarded to the base class.
  	return (comPtr == 0) ? null : new Connection15JCW(comPtr, true, releaseComPtr);
  }

  /**
   * @param ipPtr IUnknown pointer wrapped by this object
   * @param bAddRef if true an addRef is done on the pointer
   * @throws ComJniException if ipPtr does not point to a valid COM object qualifying as the given interface.
   */
  protected Connection15JCW(int ipPtr, boolean bAddRef) throws ComJniException
  {
    super(ipPtr, bAddRef);
  }

  /**
   * @param extComPtr external com interface ptr
   * @throws ComJniException if extComPtr does not point to a valid COM object qualifying as the given interface.
   */
  protected Connection15JCW(int extComPtr) throws ComJniException
  {
    super(extComPtr, Connection15.IID);
  }

  /**
   * For use by derived classes only.
   */
  protected Connection15JCW(int ipPtr, Guid iid) throws ComJniException
  {
    // Lets a subclass wrap the pointer under its own interface IID, which reaches the base class
    // in place of Connection15.IID.
    super(ipPtr, iid);
  }

  /**
   * @param unk instance of IUnknown
   * @throws ComJniException if unk does not qualify as the given interface.
   */
  protected Connection15JCW(IUnknown unk) throws ComJniException
  {
    super(unk, Connection15.IID);
  }

  /**
   * @param unk instance of IUnknown
   * @param iid IID of the interface for which unk qualifies (= can cast into)
   * @throws ComJniException if unk does not qualify as the given interface.
   */
  protected Connection15JCW(IUnknown unk, Guid iid) throws ComJniException
  {
    super(unk, iid);
  }

  /**
   * @param extComPtr external com interface ptr
   * @param useQI not used
   * @throws ComJniException if extComPtr does not point to a valid COM object qualifying as the given interface.
   */
  protected Connection15JCW(int extComPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
  {
    // useQI is dropped, and the interface is always Connection15.IID here.
    super(extComPtr, Connection15.IID, releaseComPtr);
  }

  /**
   * For use by derived classes only.
   */
  protected Connection15JCW(int extComPtr, Guid iid, boolean releaseComPtr) throws ComJniException
  {
    super(extComPtr, iid, releaseComPtr);
  }

  public String getConnectionString() throws ComJniException
  {
  	String rv = null;
  	// Type tag 8 is the COM BSTR string type; the third argument is true for the out slot the call
  	// fills, which is read back after the call.
  	Variant[] args = { new Variant(rv, (short) 8, true) };
  	// Each property's getter and setter sit at offsets four apart, for example 32 reads and 36
  	// writes the connection string.
  	vtblCall(32, args, Connection15.IID);
  	rv = args[0].getString();
  	// Each Variant holds native memory, so every argument is released once its value has been
  	// copied into rv.
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setConnectionString(String pbstr) throws ComJniException
  {
  	// Setters pass the value with the flag false, since nothing is read back.
  	Variant[] args = { new Variant(pbstr, (short) 8, false) };
  	vtblCall(36, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getCommandTimeout() throws ComJniException
  {
  	int rv = 0;
  	// Type tag 3 is the COM 4-byte signed integer type, matching Java int.
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(40, args, Connection15.IID);
  	rv = args[0].getInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setCommandTimeout(int plTimeout) throws ComJniException
  {
  	Variant[] args = { new Variant(plTimeout, (short) 3, false) };
  	// The value is passed through unchanged; no range check is made on the Java side.
  	vtblCall(44, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getConnectionTimeout() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(48, args, Connection15.IID);
  	rv = args[0].getInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setConnectionTimeout(int plTimeout) throws ComJniException
  {
  	Variant[] args = { new Variant(plTimeout, (short) 3, false) };
  	vtblCall(52, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public String getVersion() throws ComJniException
  {
  	String rv = null;
  	Variant[] args = { new Variant(rv, (short) 8, true) };
  	vtblCall(56, args, Connection15.IID);
  	rv = args[0].getString();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void close() throws ComJniException
  {
  	// close and the transaction calls take no arguments, so the empty array makes the release loop
  	// do nothing.
  	Variant[] args = {};
  	vtblCall(60, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public _Recordset execute(String CommandText) throws ComJniException
  {
  	_Recordset rv = null;
  	// Arguments are the command text, a no-param placeholder for the affected-record count,
  	// options -1, and an out slot for the resulting recordset pointer.
  	Variant[] args = { new Variant(CommandText, (short) 8, false) , new Variant(Variant.createNoParam(), true) ,
  				 				new Variant(-1, (short) 3, false) , new Variant(rv, true) };
  	vtblCall(64, args, Connection15.IID);
  	// The pointer is detached so the release loop does not drop it, and it is wrapped with bAddRef
  	// false so the wrapper takes over the reference the call returned; a zero pointer gives null.
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public _Recordset execute(String CommandText , Variant[] RecordsAffected) throws ComJniException
  {
  	_Recordset rv = null;
  	// With a null array the count slot is a null variant of type 12, the COM VARIANT type;
  	// otherwise element 0 is wrapped as the slot, so an empty array fails with
  	// ArrayIndexOutOfBoundsException before the call.
  	Variant[] args = { new Variant(CommandText, (short) 8, false) , (RecordsAffected == null) ? new Variant((NativeMemory)null, (short) 12) : new Variant(RecordsAffected[0], true) ,
  				 				new Variant(-1, (short) 3, false) , new Variant(rv, true) };
  	vtblCall(64, args, Connection15.IID);
  	if (RecordsAffected != null)
  	{
  		// The count the call wrote is copied back into element 0, so the one-element array works
  		// as an out parameter.
  		RecordsAffected[0] = args[1].getVariant();
  	}
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public _Recordset execute(String CommandText , Variant[] RecordsAffected , int Options) throws ComJniException
  {
  	_Recordset rv = null;
  	// Same as the two-argument form, except that Options takes the place of the -1 default.
  	Variant[] args = { new Variant(CommandText, (short) 8, false) , (RecordsAffected == null) ? new Variant((NativeMemory)null, (short) 12) : new Variant(RecordsAffected[0], true) ,
  				 				new Variant(Options, (short) 3, false) , new Variant(rv, true) };
  	vtblCall(64, args, Connection15.IID);
  	if (RecordsAffected != null)
  	{
  		RecordsAffected[0] = args[1].getVariant();
  	}
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public int beginTrans() throws ComJniException
  {
  	int rv = 0;
  	// The int comes from the COM object through the out slot and is only copied out here.
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(68, args, Connection15.IID);
  	rv = args[0].getInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void commitTrans() throws ComJniException
  {
  	Variant[] args = {};
  	vtblCall(72, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void rollbackTrans() throws ComJniException
  {
  	Variant[] args = {};
  	vtblCall(76, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void open() throws ComJniException
  {
  	// The omitted connection string, user ID and password are sent as empty strings and the
  	// omitted options as -1, the same defaults the longer overloads fill in for their missing
  	// positions.
  	Variant[] args = { new Variant("", (short) 8, false) , new Variant("", (short) 8, false) , new Variant("", (short) 8, false) ,
  				 				new Variant(-1, (short) 3, false) };
  	vtblCall(80, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void open(String ConnectionString) throws ComJniException
  {
  	Variant[] args = { new Variant(ConnectionString, (short) 8, false) , new Variant("", (short) 8, false) , new Variant("", (short) 8, false) ,
  				 				new Variant(-1, (short) 3, false) };
  	vtblCall(80, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void open(String ConnectionString, String UserID) throws ComJniException
  {
  	// Each overload fills only the positions it lacks with defaults, so all four arguments always
  	// reach vtable offset 80.
  	Variant[] args = { new Variant(ConnectionString, (short) 8, false) , new Variant(UserID, (short) 8, false) , new Variant("", (short) 8, false) ,
  				 				new Variant(-1, (short) 3, false) };
  	vtblCall(80, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void open(String ConnectionString, String UserID, String Password) throws ComJniException
  {
  	Variant[] args = { new Variant(ConnectionString, (short) 8, false) , new Variant(UserID, (short) 8, false) , new Variant(Password, (short) 8, false) ,
  				 				new Variant(-1, (short) 3, false) };
  	vtblCall(80, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public void open(String ConnectionString, String UserID, String Password, int Options) throws ComJniException
  {
  	// Options is the only argument sent as an int; every open overload shares offset 80.
  	Variant[] args = { new Variant(ConnectionString, (short) 8, false) , new Variant(UserID, (short) 8, false) , new Variant(Password, (short) 8, false) ,
  				 				new Variant(Options, (short) 3, false) };
  	vtblCall(80, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public Errors getErrors() throws ComJniException
  {
  	Errors rv = null;
  	Variant[] args = { new Variant(rv, true) };
  	vtblCall(84, args, Connection15.IID);
  	// As with recordsets, the pointer is detached before release and wrapped without AddRef; a
  	// zero pointer gives null.
  	rv = ErrorsJCW.getErrorsFromComPtr(args[0].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public String getDefaultDatabase() throws ComJniException
  {
  	String rv = null;
  	Variant[] args = { new Variant(rv, (short) 8, true) };
  	vtblCall(88, args, Connection15.IID);
  	rv = args[0].getString();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setDefaultDatabase(String pbstr) throws ComJniException
  {
  	Variant[] args = { new Variant(pbstr, (short) 8, false) };
  	vtblCall(92, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getIsolationLevel() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(96, args, Connection15.IID);
  	// This getter reads the result with toInt, where the connection-string, timeout, attribute and
  	// state getters use getInt.
  	rv = args[0].toInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setIsolationLevel(int Level) throws ComJniException
  {
  	Variant[] args = { new Variant(Level, (short) 3, false) };
  	vtblCall(100, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getAttributes() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(104, args, Connection15.IID);
  	rv = args[0].getInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setAttributes(int plAttr) throws ComJniException
  {
  	Variant[] args = { new Variant(plAttr, (short) 3, false) };
  	vtblCall(108, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getCursorLocation() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(112, args, Connection15.IID);
  	// Read with toInt, like the isolation level and mode getters.
  	rv = args[0].toInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setCursorLocation(int plCursorLoc) throws ComJniException
  {
  	Variant[] args = { new Variant(plCursorLoc, (short) 3, false) };
  	vtblCall(116, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getMode() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(120, args, Connection15.IID);
  	rv = args[0].toInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setMode(int plMode) throws ComJniException
  {
  	Variant[] args = { new Variant(plMode, (short) 3, false) };
  	vtblCall(124, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public String getProvider() throws ComJniException
  {
  	String rv = null;
  	Variant[] args = { new Variant(rv, (short) 8, true) };
  	vtblCall(128, args, Connection15.IID);
  	rv = args[0].getString();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public void setProvider(String pbstr) throws ComJniException
  {
  	Variant[] args = { new Variant(pbstr, (short) 8, false) };
  	vtblCall(132, args, Connection15.IID);
  	for (int i=0; i < args.length; i++) args[i].release();
  }
  
  public int getState() throws ComJniException
  {
  	int rv = 0;
  	Variant[] args = { new Variant(rv, (short) 3, true) };
  	vtblCall(136, args, Connection15.IID);
  	// State has no setter: the next offset, 140, belongs to openSchema.
  	rv = args[0].getInt();
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public _Recordset openSchema(int Schema) throws ComJniException
  {
  	// One no-param variant fills both omitted trailing arguments, and each is wrapped through
  	// createVTblVArg like caller-supplied values.
  	Variant noParam = Variant.createNoParam();
  	_Recordset rv = null;
  	Variant[] args = { new Variant(Schema, (short) 3, false) , createVTblVArg(noParam) , createVTblVArg(noParam) ,
  				 				new Variant(rv, true) };
  	vtblCall(140, args, Connection15.IID);
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public _Recordset openSchema(int Schema , Variant Restrictions) throws ComJniException
  {
  	Variant noParam = Variant.createNoParam();
  	_Recordset rv = null;
  	// Only SchemaID is defaulted here, using the shared no-param variant.
  	Variant[] args = { new Variant(Schema, (short) 3, false) , createVTblVArg(Restrictions) , createVTblVArg(noParam) ,
  				 				new Variant(rv, true) };
  	vtblCall(140, args, Connection15.IID);
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
  public _Recordset openSchema(int Schema , Variant Restrictions , Variant SchemaID) throws ComJniException
  {
  	_Recordset rv = null;
  	Variant[] args = { new Variant(Schema, (short) 3, false) , createVTblVArg(Restrictions) , createVTblVArg(SchemaID) ,
  				 				new Variant(rv, true) };
  	// All three openSchema overloads share offset 140 and wrap the returned pointer the same way
  	// execute does.
  	vtblCall(140, args, Connection15.IID);
  	rv = _RecordsetJCW.get_RecordsetFromComPtr(args[3].detachUnknownPtr(), false);
  	for (int i=0; i < args.length; i++) args[i].release();
  	return rv;
  }
  
}
