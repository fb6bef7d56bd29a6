package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;

/**
 * Adds the Recordset21 vtable slots, 324 to 332, after those of Recordset20. These calls pass the
 * Recordset21 IID, while the inherited methods still pass the Recordset20 IID.
 */
public class Recordset21JCW extends com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset20JCW implements com.garrevex.handyman.jacozoom.ADODB.Recordset21 {

  /**
   * Static variant of constructor.
   *
   * @param      comPtr    int 
   * @param      bAddRef    boolean 
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset21 object else null
   */
  public static com.garrevex.handyman.jacozoom.ADODB.Recordset21 getRecordset21FromComPtr(int comPtr, boolean bAddRef) throws ComJniException { 
    // A zero pointer yields null, and no wrapper is built.
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset21JCW(comPtr, bAddRef); 
  }

  /**
   * Static variant of constructor.
   *
   * @param      comPtr    int 
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset21 object else null
   */
  public static com.garrevex.handyman.jacozoom.ADODB.Recordset21 getRecordset21FromComPtr(int comPtr) throws ComJniException {
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset21JCW(comPtr);
  }       

    /**
   * Static variant of constructor.
   *
   * @param      unk    com.obtenex.comjni.IUnknown
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset21 object or null
   */
   public static com.garrevex.handyman.jacozoom.ADODB.Recordset21 getRecordset21FromUnknown(com.obtenex.comjni.IUnknown unk) throws ComJniException { 
    return (unk == null) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset21JCW(unk); 
  }             

    /**
   * Static constructor.
   *
   * @param      comPtr    int
   * @param      releaseComPtr   boolean
   * @return     com.garrevex.handyman.jacozoom.ADODB.Recordset21 object or null
   */
   public static com.garrevex.handyman.jacozoom.ADODB.Recordset21 convertComPtrToRecordset21(int comPtr, boolean releaseComPtr) throws ComJniException { 
    // As in Recordset20JCW, the true argument has no effect. The constructor always uses the
    // Recordset21 IID.
    return (comPtr == 0) ? null : new com.garrevex.handyman.jacozoom.ADODB.jcw.Recordset21JCW(comPtr, true, releaseComPtr); 
  }       
       

    protected Recordset21JCW(int comPtr, boolean bAddRef) throws ComJniException {
        super(comPtr, bAddRef);
    }

    protected Recordset21JCW(int comPtr) throws ComJniException {
        super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);
    }

    protected Recordset21JCW(int comPtr, com.obtenex.util.Guid guid) throws ComJniException {
        super(comPtr, guid);        
    }
       

    protected Recordset21JCW(com.obtenex.comjni.IUnknown unk) throws ComJniException {
      super(unk, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);        
    }
       


    protected Recordset21JCW(com.obtenex.comjni.IUnknown unk, com.obtenex.util.Guid guid) throws ComJniException {
      super(unk, guid);        
    }
       

    /**
     * useQI is never read here either. The IID is fixed to Recordset21.
     */
    protected Recordset21JCW(int comPtr,boolean useQI, boolean releaseComPtr) throws ComJniException {
        super(comPtr, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID, releaseComPtr);        
    }


    protected Recordset21JCW(int comPtr, com.obtenex.util.Guid guid, boolean releaseComPtr) throws ComJniException {
        super(comPtr, guid, releaseComPtr);        
    }
       
 
  /** Call IDL method vtblSeek on COM server        <pre>
    void vtblSeek(VARIANT KeyValues, SeekEnum SeekOption (default : adSeekFirstEQ));        
    </pre>
    * @param      KeyValues    Variant 
    * 
    */        
  public void seek(Variant KeyValues) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  createVTblVArg(KeyValues);
    // The single-argument seek fills the second slot with adSeekFirstEQ, because the vtable call
    // needs both arguments present.
    _v[1] =  new Variant(com.garrevex.handyman.jacozoom.ADODB.enums.SeekEnum.adSeekFirstEQ,(short)3,false);
    // Slot 324 continues 4 bytes after the last Recordset20 slot, 320. Keep the two classes in
    // step if either one changes.
    vtblCall(324, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblSeek on COM server        <pre>
    void vtblSeek(VARIANT KeyValues, SeekEnum SeekOption (default : adSeekFirstEQ));        
    </pre>
    * @param      KeyValues    Variant 
    * @param      SeekOption    int (optional default=com.garrevex.handyman.jacozoom.ADODB.SeekEnum.adSeekFirstEQ)
    * 
    */        
  public void seek(Variant KeyValues, int SeekOption) throws ComJniException {     
    Variant[] _v = new Variant[2];
    _v[0] =  createVTblVArg(KeyValues);
    _v[1] =  new Variant(SeekOption,(short)3,false);
    vtblCall(324, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblSetIndex on COM server        <pre>
    HRESULT vtblSetIndex(BSTR pbstrIndex);        
    </pre>
    * @param      pbstrIndex    String 
    * 
    */        
  public void setIndex(String pbstrIndex) throws ComJniException {     
    Variant[] _v = new Variant[1];
    _v[0] =  new Variant(pbstrIndex,(short)8,false);
    vtblCall(328, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);
    for(int i=0;i<_v.length;i++) _v[i].release();
  }

  /** Call IDL method vtblGetIndex on COM server        <pre>
    HRESULT vtblGetIndex([out, retval] BSTR *pbstrIndex);        
    </pre>
    * @return      String
    * 
    */        
  public String getIndex() throws ComJniException {     
    String rv=(String)null;
    Variant[] _v = new Variant[1];
    // The true flag makes this an out BSTR slot. Its value is read before the release loop frees
    // it.
    _v[0] =  new Variant(rv, (short)8, true);
    vtblCall(332, _v, com.garrevex.handyman.jacozoom.ADODB.Recordset21.IID);
    rv = _v[0].getString();
    for(int i=0;i<_v.length;i++) _v[i].release();
      return rv;
  }
} // end class Recordset21JCW
