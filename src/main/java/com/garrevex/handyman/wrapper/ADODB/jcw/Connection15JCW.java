/*
 * Wraps a COM connection object behind the Connection15 interface by sending every Java call
 * through the inherited late-bound invoke. Each call packs its arguments into a Variant array
 * filled last parameter first, passes a dispatch id plus a flag, and then releases every Variant
 * it created itself. Reads use flag 2, writes use flag 4 with the named argument -3, and methods
 * use flag 1. A property's getter and setter share one dispatch id, so getCommandTimeout and
 * setCommandTimeout both send 2. Results that are objects are unwrapped from the returned Variant
 * into new wrappers.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

public class Connection15JCW extends com.obtenex.comjni.jcw.IDispatchJCW implements com.garrevex.handyman.wrapper.ADODB.Connection15, com.obtenex.comjni.IDispatch 
{

	/**
	 * Returns null for a zero pointer instead of building a wrapper; otherwise bAddRef goes
	 * straight to the superclass constructor.
	 */
	public static com.garrevex.handyman.wrapper.ADODB.Connection15 getConnection15FromComPtr(int comPtr, boolean bAddRef) throws com.obtenex.comjni.ComJniException
	{
		if (comPtr == 0)
			return null;
		return new com.garrevex.handyman.wrapper.ADODB.jcw.Connection15JCW(comPtr, bAddRef);
	}

	/**
	 * Same null-on-zero rule, but the wrapper is built against IDispatch.IID rather than taking an
	 * add-ref flag.
	 */
	public static com.garrevex.handyman.wrapper.ADODB.Connection15 getConnection15FromComPtr(int comPtr) throws com.obtenex.comjni.ComJniException
	{
		if (comPtr == 0)
			return null;
		return new com.garrevex.handyman.wrapper.ADODB.jcw.Connection15JCW(comPtr);
	}

	/**
	 * A null IUnknown gives null; otherwise the wrapper is built from it against IDispatch.IID.
	 */
	public static com.garrevex.handyman.wrapper.ADODB.Connection15 getConnection15FromUnknown(com.obtenex.comjni.IUnknown unk) throws com.obtenex.comjni.ComJniException
	{
		if (unk == null)
			return null;
		return new com.garrevex.handyman.wrapper.ADODB.jcw.Connection15JCW(unk);
	}

	/**
	 * Builds the wrapper through the three-argument constructor, which passes releaseComPtr on to
	 * the superclass. The object getters in this class pass true here after detaching a pointer
	 * from a result.
	 */
	public static com.garrevex.handyman.wrapper.ADODB.Connection15 convertComPtrToConnection15(int comPtr, boolean releaseComPtr) throws com.obtenex.comjni.ComJniException
	{
		if (comPtr == 0)
			return null;
		return new com.garrevex.handyman.wrapper.ADODB.jcw.Connection15JCW(comPtr, true, releaseComPtr);
	}

	/**
	 * Hands the pointer and add-ref choice unchanged to the superclass.
	 */
	protected Connection15JCW(int comPtr, boolean  bAddRef) throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, bAddRef);
	}

	protected Connection15JCW(int comPtr) throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, com.obtenex.comjni.IDispatch.IID);
	}

	protected Connection15JCW(com.obtenex.comjni.IUnknown unk) throws com.obtenex.comjni.ComJniException
	{
		super(unk, com.obtenex.comjni.IDispatch.IID);
	}

	/**
	 * The useQI value is not passed on; the superclass always receives IDispatch.IID together with
	 * releaseComPtr.
	 */
	protected Connection15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, com.obtenex.comjni.IDispatch.IID, releaseComPtr);
	}

	/**
	 * Lets a caller choose the interface id instead of IDispatch.IID.
	 */
	protected Connection15JCW(int comPtr, com.obtenex.util.Guid iid, boolean releaseComPtr) throws com.obtenex.comjni.ComJniException
	{
		super(comPtr, iid, releaseComPtr);
	}

	/**
	 * Reads dispatch id 500 with flag 2 and wraps the returned interface pointer as Properties.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Properties getProperties() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(500, 1024, 2, _v, null);
		// The pointer is detached before the result Variant is released, and the wrapper is built
		// with releaseComPtr true, so the wrapper keeps the pointer after the release below.
		com.garrevex.handyman.wrapper.ADODB.Properties rv = com.garrevex.handyman.wrapper.ADODB.jcw.PropertiesJCW.convertComPtrToProperties(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * Property read on dispatch id 0; the string is copied out of the result before the result is
	 * released.
	 */
	public String getConnectionString() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(0, 1024, 2, _v, null);
		String rv = (_vrv.getString());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 0, the same id getConnectionString reads, told apart from the read only
	 * by flag 4 and named argument -3.
	 */
	public void setConnectionString(String rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		// Type code 8 is used for every string argument in this class and 3 for every int.
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(0, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		// A put may return no result Variant, so the release is guarded here, unlike the getters,
		// which release without a check.
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 2, paired with setCommandTimeout on the same id.
	 */
	public int getCommandTimeout() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(2, 1024, 2, _v, null);
		int rv = (_vrv.getInt());
		_vrv.release();
		return rv;
	}

	public void setCommandTimeout(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(2, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 3, paired with setConnectionTimeout.
	 */
	public int getConnectionTimeout() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(3, 1024, 2, _v, null);
		int rv = (_vrv.getInt());
		_vrv.release();
		return rv;
	}

	public void setConnectionTimeout(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(3, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read-only string on dispatch id 4; no matching setter exists in this class.
	 */
	public String getVersion() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(4, 1024, 2, _v, null);
		String rv = (_vrv.getString());
		_vrv.release();
		return rv;
	}

	/**
	 * Method call (flag 1) on dispatch id 5 with no arguments; any result is released and ignored.
	 */
	public void close() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(5, 1024, 1, _v, null);
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Calls dispatch id 6 with three slots in reverse order: Options at index 0, RecordsAffected
	 * at 1 and CommandText at 2.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		// With no Options given, -1 is sent as the options value.
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		// The records-affected slot gets a no-parameter Variant, so no count is returned to the
		// caller.
		_v[1] = new com.obtenex.comjni.Variant(com.obtenex.comjni.Variant.createNoParam(), true);
		_v[2] = new com.obtenex.comjni.Variant((CommandText), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(6, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * Same call as the one-argument execute, but RecordsAffected is an in/out holder whose element
	 * 0 is sent and then overwritten with the value left in slot 1.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText, com.obtenex.comjni.Variant[] RecordsAffected) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		// A null holder is replaced by a Variant of type 12 with no memory behind it, and nothing
		// is copied back afterwards.
		_v[1] = (RecordsAffected == null) ? new com.obtenex.comjni.Variant((com.obtenex.comjni.NativeMemory)null, (short)12) : new com.obtenex.comjni.Variant(RecordsAffected[0], true);
		_v[2] = new com.obtenex.comjni.Variant((CommandText), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(6, 1024, 1, _v, null);
		// The copy-back must happen before _v[1] is released, because the value is read out of
		// that slot.
		if (RecordsAffected != null)
			RecordsAffected[0] = _v[1].getVariant();
		_v[0].release();
		_v[1].release();
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * Identical to the two-argument overload except that the caller's Options replace the default
	 * -1 in slot 0.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset execute(String CommandText, com.obtenex.comjni.Variant[] RecordsAffected, int Options) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		_v[0] = new com.obtenex.comjni.Variant((Options), (short)3, false);
		_v[1] = (RecordsAffected == null) ? new com.obtenex.comjni.Variant((com.obtenex.comjni.NativeMemory)null, (short)12) : new com.obtenex.comjni.Variant(RecordsAffected[0], true);
		_v[2] = new com.obtenex.comjni.Variant((CommandText), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(6, 1024, 1, _v, null);
		if (RecordsAffected != null)
			RecordsAffected[0] = _v[1].getVariant();
		_v[0].release();
		_v[1].release();
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * Method on dispatch id 7 whose result is read as an int; unlike close, the result Variant is
	 * used without a null check.
	 */
	public int beginTrans() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(7, 1024, 1, _v, null);
		int rv = (_vrv.getInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Method on dispatch id 8 with no arguments and no result.
	 */
	public void commitTrans() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(8, 1024, 1, _v, null);
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Method on dispatch id 9 with no arguments and no result.
	 */
	public void rollbackTrans() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(9, 1024, 1, _v, null);
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Calls dispatch id 10 with four slots in reverse order: Options, Password, UserID,
	 * ConnectionString. Every open overload sends all four slots and fills the ones the caller
	 * left out with -1 or an empty string.
	 */
	public void open() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[4];
		// -1 fills the Options slot in every open overload that takes no Options.
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(10, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Only slot 3 carries the caller's value; password and user id are sent as empty strings.
	 */
	public void open(String ConnectionString) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[4];
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant((ConnectionString), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(10, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * The user id goes into slot 2 and the connection string into slot 3, so slot order runs
	 * opposite to parameter order.
	 */
	public void open(String ConnectionString, String UserID) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[4];
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant(("") , (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant((UserID), (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant((ConnectionString), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(10, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Password fills slot 1, so only Options keeps its default.
	 */
	public void open(String ConnectionString, String UserID, String Password) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[4];
		_v[0] = new com.obtenex.comjni.Variant(-1, (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant((Password), (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant((UserID), (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant((ConnectionString), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(10, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Every slot carries a caller value; no defaults are sent.
	 */
	public void open(String ConnectionString, String UserID, String Password, int Options) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[4];
		_v[0] = new com.obtenex.comjni.Variant((Options), (short)3, false);
		_v[1] = new com.obtenex.comjni.Variant((Password), (short)8, false);
		_v[2] = new com.obtenex.comjni.Variant((UserID), (short)8, false);
		_v[3] = new com.obtenex.comjni.Variant((ConnectionString), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(10, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		_v[3].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Reads dispatch id 11 and wraps the detached pointer as Errors, using the same
	 * detach-then-release order as getProperties.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Errors getErrors() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(11, 1024, 2, _v, null);
		com.garrevex.handyman.wrapper.ADODB.Errors rv = com.garrevex.handyman.wrapper.ADODB.jcw.ErrorsJCW.convertComPtrToErrors(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * String read on dispatch id 12, paired with setDefaultDatabase.
	 */
	public String getDefaultDatabase() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(12, 1024, 2, _v, null);
		String rv = (_vrv.getString());
		_vrv.release();
		return rv;
	}

	public void setDefaultDatabase(String rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(12, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 13; unlike most int getters here, the value is taken with toInt rather
	 * than getInt.
	 */
	public int getIsolationLevel() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(13, 1024, 2, _v, null);
		int rv = (_vrv.toInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 13 as type code 3.
	 */
	public void setIsolationLevel(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(13, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 14 using getInt.
	 */
	public int getAttributes() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(14, 1024, 2, _v, null);
		int rv = (_vrv.getInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 14, paired with getAttributes.
	 */
	public void setAttributes(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(14, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 15, converted with toInt.
	 */
	public int getCursorLocation() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(15, 1024, 2, _v, null);
		int rv = (_vrv.toInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 15 as type code 3.
	 */
	public void setCursorLocation(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(15, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read on dispatch id 16, converted with toInt.
	 */
	public int getMode() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(16, 1024, 2, _v, null);
		int rv = (_vrv.toInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 16, paired with getMode.
	 */
	public void setMode(int rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(16, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * String read on dispatch id 17.
	 */
	public String getProvider() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(17, 1024, 2, _v, null);
		String rv = (_vrv.getString());
		_vrv.release();
		return rv;
	}

	/**
	 * Writes dispatch id 17 as a string argument.
	 */
	public void setProvider(String rhs) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[1];
		_v[0] = new com.obtenex.comjni.Variant((rhs), (short)8, false);
		com.obtenex.comjni.Variant _vrv = invoke(17, 1024, 4, _v, new int[]{-3});
		_v[0].release();
		if (_vrv != null)
			_vrv.release();
	}

	/**
	 * Read-only int on dispatch id 18; there is no setter for this id.
	 */
	public int getState() throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[0];
		com.obtenex.comjni.Variant _vrv = invoke(18, 1024, 2, _v, null);
		int rv = (_vrv.getInt());
		_vrv.release();
		return rv;
	}

	/**
	 * Calls dispatch id 19 with slots in reverse order: SchemaID, Restrictions, then Schema at
	 * index 2.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema) throws com.obtenex.comjni.ComJniException
	{
		// A single no-parameter Variant is shared by both slots that the caller leaves out.
		com.obtenex.comjni.Variant _v0=com.obtenex.comjni.Variant.createNoParam();
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		_v[0] = _v0;
		_v[1] = _v0;
		_v[2] = new com.obtenex.comjni.Variant((Schema), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(19, 1024, 1, _v, null);
		_v[0].release();
		_v[1].release();
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * The caller's Restrictions Variant is put into slot 1 as is.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema, com.obtenex.comjni.Variant Restrictions) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant _v0=com.obtenex.comjni.Variant.createNoParam();;
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		_v[0] = _v0;
		_v[1] = Restrictions;
		_v[2] = new com.obtenex.comjni.Variant((Schema), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(19, 1024, 1, _v, null);
		// Only the Variants created here are released; slot 1 still belongs to the caller, who
		// must release Restrictions.
		_v[0].release();
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

	/**
	 * Both SchemaID and Restrictions come from the caller and are passed without copying.
	 */
	public com.garrevex.handyman.wrapper.ADODB.Recordset openSchema(int Schema, com.obtenex.comjni.Variant Restrictions, com.obtenex.comjni.Variant SchemaID) throws com.obtenex.comjni.ComJniException
	{
		com.obtenex.comjni.Variant[] _v = new com.obtenex.comjni.Variant[3];
		_v[0] = SchemaID;
		_v[1] = Restrictions;
		_v[2] = new com.obtenex.comjni.Variant((Schema), (short)3, false);
		com.obtenex.comjni.Variant _vrv = invoke(19, 1024, 1, _v, null);
		// Only the Schema Variant built in this method is released; the caller keeps ownership of
		// the other two.
		_v[2].release();
		com.garrevex.handyman.wrapper.ADODB.Recordset rv = com.garrevex.handyman.wrapper.ADODB.Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
		_vrv.release();
		return rv;
	}

}
