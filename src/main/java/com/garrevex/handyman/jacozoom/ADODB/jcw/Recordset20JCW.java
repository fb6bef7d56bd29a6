package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.comjni.jcw.IUnknownJCW;

/**
 * Java wrapper that calls the Recordset20 COM interface by vtable slot. Each method builds a
 * Variant array in the exact order of the IDL parameters, calls the slot with the Recordset20 IID,
 * then releases every Variant it made.
 */
public class Recordset20JCW extends com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset15JCW implements com.garrevex.handyman.jacozoom.ADODB.Recordset20 {

  /**
   * Static variant of constructor.
   *
   * @param      comPtr    int 
   * @param      bAddRef    boolean 
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset20 object else null
   */
  public static com.garrevex.handyman.jacozoom.ADODB.Recordset20 getRecordset20FromComPtr(int comPtr, boolean bAddRef) throws ComJniException { 
    // A zero pointer means there is no COM object, so null is returned and no wrapper is built
    // around it.
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset20JCW(comPtr, bAddRef); 
  }

  /**
   * Static variant of constructor.
   *
   * @param      comPtr    int 
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset20 object else null
   */
  public static com.garrevex.handyman.jacozoom.ADODB.Recordset20 getRecordset20FromComPtr(int comPtr) throws ComJniException {
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset20JCW(comPtr);
  }       

    /**
   * Static variant of constructor.
   *
   * @param      unk    com.obtenex.comjni.IUnknown
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset20 object or null
   */
   public static com.garrevex.handyman.jacozoom.ADODB.Recordset20 getRecordset20FromUnknown(com.obtenex.comjni.IUnknown unk) throws ComJniException { 
    // A null IUnknown gives null instead of a wrapper, the same way a zero pointer does in the
    // factories above.
    return (unk == null) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset20JCW(unk); 
  }             

    /**
   * Static constructor.
   *
   * @param      comPtr    int
   * @param      releaseComPtr   boolean
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset20 object or null
   */
   public static com.garrevex.handyman.jacozoom.ADODB.Recordset20 convertComPtrToRecordset20(int comPtr, boolean releaseComPtr) throws ComJniException { 
    // The second constructor argument is true here. The three-argument constructor ignores that
    // flag and always passes the Recordset20 IID to the superclass.
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset20JCW(comPtr, true, releaseComPtr); 
  }       
       

    protected Recordset20JCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected Recordset20JCW(int comPtr) throws ComJniException {
        super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    }

    protected Recordset20JCW(int comPtr, com.obtenex.util.Guid guid) throws ComJniException {
        super(comPtr, guid);        
    }
       

    protected Recordset20JCW(com.obtenex.comjni.IUnknown unk) throws ComJniException {
      super(unk, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);        
    }
       


    protected Recordset20JCW(com.obtenex.comjni.IUnknown unk, com.obtenex.util.Guid guid) throws ComJniException {
      super(unk, guid);        
    }
       

    /**
     * useQI is never read. Only comPtr, the Recordset20 IID and releaseComPtr reach the
     * superclass.
     */
    protected Recordset20JCW(int comPtr,boolean useQI, boolean releaseComPtr) throws ComJniException {
        super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID, releaseComPtr);        
    }


    protected Recordset20JCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, guid, releaseComPtr);        
    }
       
 
  /** Call IDL method vtblCancel on COM server        <pre>
    void vtblCancel();        
    </pre>
    * 
    * 
    */        
  public void cancel() throws ComJniException {     
    Variant[] _v = new Variant[0];
    // Slot 272 is the first slot in this class. Offsets go up by 4 per method, matching the IDL
    // order, so reordering any method here would make each offset call the wrong entry.
    vtblCall(272, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The array is empty, so this loop does nothing. It is kept so that every method has the same
    // shape.
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblGetDataSource on COM server        <pre>
    HRESULT vtblGetDataSource([out, retval] IUnknown **pppunkDataSource);        
    </pre>
    * @return      com.obtenex.comjni.IUnknown
    * 
    */        
  public com.obtenex.comjni.IUnknown getDataSource() throws ComJniException {     
    com.obtenex.comjni.IUnknown rv=(com.obtenex.comjni.IUnknown)null;
    Variant[] _v = new Variant[1];
    // The true flag marks this Variant as an out slot for the retval pointer. It starts as null,
    // and the server fills it in.
    _v[0] =  new Variant(rv, true);
    vtblCall(276, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The pointer is detached from the Variant before the release loop runs. Otherwise releasing
    // the Variant would also drop the reference the returned wrapper uses. The wrapper is built
    // with false, so it takes over that reference without adding another one.
    rv = IUnknownJCW.getIUnknownFromComPtr(_v[0].detachUnknownPtr(),false);
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblSetRefDataSource on COM server        <pre>
    HRESULT vtblSetRefDataSource(IUnknown *ppunkDataSource);        
    </pre>
    * @param      ppunkDataSource    com.obtenex.comjni.IUnknown 
    * 
    */        
  public void setRefDataSource(com.obtenex.comjni.IUnknown ppunkDataSource) throws ComJniException {     
    Variant[] _v = new Variant[1];
    // The false flag marks an input argument. The caller keeps ownership of ppunkDataSource.
    _v[0] =  new Variant(ppunkDataSource,false);
    vtblCall(280, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblSave on COM server        <pre>
    void vtblSave(BSTR FileName (default : L""), PersistFormatEnum PersistFormat (default : 0L));        
    </pre>
    * 
    * 
    */        
  public void _xSave() throws ComJniException {     
    Variant[] _v = new Variant[2];
    // The no-argument overload sends the IDL defaults explicitly: an empty FileName as type 8 and
    // a PersistFormat of 0 as type 3. Every slot must be filled because the call is positional.
    _v[0] =  new Variant("",(short)8,false);
    _v[1] =  new Variant(0,(short)3,false);
    vtblCall(284, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblSave on COM server        <pre>
    void vtblSave(BSTR FileName (default : L""), PersistFormatEnum PersistFormat (default : 0L));        
    </pre>
    * @param      FileName    String (optional default=L"")
    * 
    */        
  public void _xSave(String FileName) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  new Variant(FileName,(short)8,false);
    _v[1] =  new Variant(0,(short)3,false);
    vtblCall(284, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblSave on COM server        <pre>
    void vtblSave(BSTR FileName (default : L""), PersistFormatEnum PersistFormat (default : 0L));        
    </pre>
    * @param      FileName    String (optional default=L"")
    * @param      PersistFormat    int (optional default=0L)
    * 
    */        
  public void _xSave(String FileName, int PersistFormat) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  new Variant(FileName,(short)8,false);
    _v[1] =  new Variant(PersistFormat,(short)3,false);
    vtblCall(284, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblGetActiveCommand on COM server        <pre>
    HRESULT vtblGetActiveCommand([out, retval] IDispatch **ppCmd);        
    </pre>
    * @return      com.obtenex.comjni.IDispatch
    * 
    */        
  public com.obtenex.comjni.IDispatch getActiveCommand() throws ComJniException {     
    com.obtenex.comjni.IDispatch rv=(com.obtenex.comjni.IDispatch)null;
    Variant[] _v = new Variant[1];
    _v[0] =  new Variant(rv, true);
    vtblCall(288, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The dispatch pointer is detached before release for the same reason as in getDataSource. If
    // the server hands back a zero pointer, the factory returns null.
    rv = IDispatchJCW.getIDispatchFromComPtr(_v[0].detachUnknownPtr(),false);
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblSetStayInSync on COM server        <pre>
    HRESULT vtblSetStayInSync(boolean pbStayInSync);        
    </pre>
    * @param      pbStayInSync    boolean 
    * 
    */        
  public void setStayInSync(boolean pbStayInSync) throws ComJniException {     
    Variant[] _v = new Variant[1];
    _v[0] =  new Variant(pbStayInSync,false);
    vtblCall(292, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblGetStayInSync on COM server        <pre>
    HRESULT vtblGetStayInSync([out, retval] boolean *pbStayInSync);        
    </pre>
    * @return      boolean
    * 
    */        
  public boolean getStayInSync() throws ComJniException {     
    boolean rv=false;
    Variant[] _v = new Variant[1];
    // The false passed in is only a placeholder for the out value. The result comes from
    // getBoolean after the call returns.
    _v[0] =  new Variant(rv, true);
    vtblCall(296, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The value is read before the release loop, because the Variant cannot be relied on after it
    // is released.
    rv = _v[0].getBoolean();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @return      String
    * 
    */        
  public String getString() throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    // All six arguments are positional. The trailing defaults (-1 rows and three empty strings)
    // follow the IDL, so a shorter overload behaves the same as the longest one called with those
    // values.
    _v[0] =  new Variant(com.garrevex.handyman.jacozoom.ADODB.enums.StringFormatEnum.adClipString,(short)3,false);
    _v[1] =  new Variant(-1,(short)3,false);
    _v[2] =  new Variant("",(short)8,false);
    _v[3] =  new Variant("",(short)8,false);
    _v[4] =  new Variant("",(short)8,false);
    // Index 5 is the BSTR out slot for the result. Shifting any earlier argument would break the
    // read at index 5 below.
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The string is copied out before the release loop frees the BSTR slot.
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @param      StringFormat    int (optional default=com.garrevex.handyman.jacozoom.ADODB.StringFormatEnum.adClipString)
    * @return      String
    * 
    */        
  public String getString(int StringFormat) throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    _v[0] =  new Variant(StringFormat,(short)3,false);
    _v[1] =  new Variant(-1,(short)3,false);
    _v[2] =  new Variant("",(short)8,false);
    _v[3] =  new Variant("",(short)8,false);
    _v[4] =  new Variant("",(short)8,false);
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @param      StringFormat    int (optional default=com.garrevex.handyman.jacozoom.ADODB.StringFormatEnum.adClipString)
    * @param      NumRows    int (optional default=-1L)
    * @return      String
    * 
    */        
  public String getString(int StringFormat, int NumRows) throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    _v[0] =  new Variant(StringFormat,(short)3,false);
    _v[1] =  new Variant(NumRows,(short)3,false);
    _v[2] =  new Variant("",(short)8,false);
    _v[3] =  new Variant("",(short)8,false);
    _v[4] =  new Variant("",(short)8,false);
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @param      StringFormat    int (optional default=com.garrevex.handyman.jacozoom.ADODB.StringFormatEnum.adClipString)
    * @param      NumRows    int (optional default=-1L)
    * @param      ColumnDelimeter    String (optional default=L"")
    * @return      String
    * 
    */        
  public String getString(int StringFormat, int NumRows, String ColumnDelimeter) throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    _v[0] =  new Variant(StringFormat,(short)3,false);
    _v[1] =  new Variant(NumRows,(short)3,false);
    _v[2] =  new Variant(ColumnDelimeter,(short)8,false);
    _v[3] =  new Variant("",(short)8,false);
    _v[4] =  new Variant("",(short)8,false);
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @param      StringFormat    int (optional default=com.garrevex.handyman.jacozoom.ADODB.StringFormatEnum.adClipString)
    * @param      NumRows    int (optional default=-1L)
    * @param      ColumnDelimeter    String (optional default=L"")
    * @param      RowDelimeter    String (optional default=L"")
    * @return      String
    * 
    */        
  public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter) throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    _v[0] =  new Variant(StringFormat,(short)3,false);
    _v[1] =  new Variant(NumRows,(short)3,false);
    _v[2] =  new Variant(ColumnDelimeter,(short)8,false);
    _v[3] =  new Variant(RowDelimeter,(short)8,false);
    _v[4] =  new Variant("",(short)8,false);
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetString on COM server        <pre>
    HRESULT vtblGetString(StringFormatEnum StringFormat (default : adClipString), int NumRows (default : -1L), BSTR ColumnDelimeter (default : L""), BSTR RowDelimeter (default : L""), BSTR NullExpr (default : L""), [out, retval] BSTR *pRetString);        
    </pre>
    * @param      StringFormat    int (optional default=com.garrevex.handyman.jacozoom.ADODB.StringFormatEnum.adClipString)
    * @param      NumRows    int (optional default=-1L)
    * @param      ColumnDelimeter    String (optional default=L"")
    * @param      RowDelimeter    String (optional default=L"")
    * @param      NullExpr    String (optional default=L"")
    * @return      String
    * 
    */        
  public String getString(int StringFormat, int NumRows, String ColumnDelimeter, String RowDelimeter, String NullExpr) throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[6];
    _v[0] =  new Variant(StringFormat,(short)3,false);
    _v[1] =  new Variant(NumRows,(short)3,false);
    _v[2] =  new Variant(ColumnDelimeter,(short)8,false);
    _v[3] =  new Variant(RowDelimeter,(short)8,false);
    _v[4] =  new Variant(NullExpr,(short)8,false);
    _v[5] =  new Variant(rv, (short)8, true);
    vtblCall(300, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[5].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblGetDataMember on COM server        <pre>
    HRESULT vtblGetDataMember([out, retval] BSTR *pbstrDataMember);        
    </pre>
    * @return      String
    * 
    */        
  public String getDataMember() throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[1];
    _v[0] =  new Variant(rv, (short)8, true);
    vtblCall(304, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = _v[0].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblSetDataMember on COM server        <pre>
    HRESULT vtblSetDataMember(BSTR pbstrDataMember);        
    </pre>
    * @param      pbstrDataMember    String 
    * 
    */        
  public void setDataMember(String pbstrDataMember) throws ComJniException {     
    Variant[] _v = new Variant[1];
    _v[0] =  new Variant(pbstrDataMember,(short)8,false);
    vtblCall(308, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblCompareBookmarks on COM server        <pre>
    HRESULT vtblCompareBookmarks(VARIANT Bookmark1, VARIANT Bookmark2, [out, retval] CompareEnum *pCompare);        
    </pre>
    * @param      Bookmark1    Variant 
    * @param      Bookmark2    Variant 
    * @return      int
    * 
    */        
  public int compareBookmarks(Variant Bookmark1, Variant Bookmark2) throws ComJniException {     
    int rv=0;
    Variant[] _v = new Variant[3];
    // Caller Variants pass through createVTblVArg, not the Variant constructor. The loop below
    // releases the resulting array entries, not the caller's Bookmark1 and Bookmark2.
    _v[0] =  createVTblVArg(Bookmark1);
    _v[1] =  createVTblVArg(Bookmark2);
    _v[2] =  new Variant(rv, (short)3, true);
    vtblCall(312, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The CompareEnum result comes back in index 2 as type 3 and is read as a plain int.
    rv = _v[2].toInt();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblClone on COM server        <pre>
    HRESULT vtblClone(LockTypeEnum LockType (default : adLockUnspecified), [out, retval] _Recordset **ppRset);        
    </pre>
    * @return      com.garrevex.handyman.jacozoom.ADODB._Recordset
    * 
    */        
  public com.garrevex.handyman.jacozoom.ADODB._Recordset clone_() throws ComJniException {     
    com.garrevex.handyman.jacozoom.ADODB._Recordset rv=(com.garrevex.handyman.jacozoom.ADODB._Recordset)null;
    Variant[] _v = new Variant[2];
    // -1 is sent as the default LockType; the IDL names this default adLockUnspecified.
    _v[0] =  new Variant(-1,(short)3,false);
    _v[1] =  new Variant(rv, true);
    vtblCall(316, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    // The new recordset pointer is detached before release and wrapped without an extra AddRef, so
    // the returned wrapper owns the single reference.
    rv = com.garrevex.handyman.jacozoom.ADODB.jcw._RecordsetJCW.get_RecordsetFromComPtr(_v[1].detachUnknownPtr(),false);
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblClone on COM server        <pre>
    HRESULT vtblClone(LockTypeEnum LockType (default : adLockUnspecified), [out, retval] _Recordset **ppRset);        
    </pre>
    * @param      LockType    int (optional default=adLockUnspecified)
    * @return      com.garrevex.handyman.jacozoom.ADODB._Recordset
    * 
    */        
  public com.garrevex.handyman.jacozoom.ADODB._Recordset clone_(int LockType) throws ComJniException {     
    com.garrevex.handyman.jacozoom.ADODB._Recordset rv=(com.garrevex.handyman.jacozoom.ADODB._Recordset)null;
    Variant[] _v = new Variant[2];
    _v[0] =  new Variant(LockType,(short)3,false);
    _v[1] =  new Variant(rv, true);
    vtblCall(316, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    rv = com.garrevex.handyman.jacozoom.ADODB.jcw._RecordsetJCW.get_RecordsetFromComPtr(_v[1].detachUnknownPtr(),false);
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }

  /** Call IDL method vtblResync on COM server        <pre>
    void vtblResync(AffectEnum AffectRecords (default : adAffectAll), ResyncEnum ResyncValues (default : adResyncAllValues));        
    </pre>
    * 
    * 
    */        
  public void resync() throws ComJniException {     
    Variant[] _v = new Variant[2];
    // With no arguments, resync sends the named default enums. Both slots are required even when
    // the caller gives neither value.
    _v[0] =  new Variant(com.garrevex.handyman.jacozoom.ADODB.enums.AffectEnum.adAffectAll,(short)3,false);
    _v[1] =  new Variant(com.garrevex.handyman.jacozoom.ADODB.enums.ResyncEnum.adResyncAllValues,(short)3,false);
    vtblCall(320, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblResync on COM server        <pre>
    void vtblResync(AffectEnum AffectRecords (default : adAffectAll), ResyncEnum ResyncValues (default : adResyncAllValues));        
    </pre>
    * @param      AffectRecords    int (optional default=com.garrevex.handyman.jacozoom.ADODB.AffectEnum.adAffectAll)
    * 
    */        
  public void resync(int AffectRecords) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  new Variant(AffectRecords,(short)3,false);
    _v[1] =  new Variant(com.garrevex.handyman.jacozoom.ADODB.enums.ResyncEnum.adResyncAllValues,(short)3,false);
    vtblCall(320, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblResync on COM server        <pre>
    void vtblResync(AffectEnum AffectRecords (default : adAffectAll), ResyncEnum ResyncValues (default : adResyncAllValues));        
    </pre>
    * @param      AffectRecords    int (optional default=com.garrevex.handyman.jacozoom.ADODB.AffectEnum.adAffectAll)
    * @param      ResyncValues    int (optional default=com.garrevex.handyman.jacozoom.ADODB.ResyncEnum.adResyncAllValues)
    * 
    */        
  public void resync(int AffectRecords, int ResyncValues) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  new Variant(AffectRecords,(short)3,false);
    _v[1] =  new Variant(ResyncValues,(short)3,false);
    vtblCall(320, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset20.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }
} // end class Recordset20JCW
