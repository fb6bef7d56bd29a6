/*
 * Wraps a COM object behind the _Stream interface, built from an existing interface pointer, from
 * an IUnknown, or by creating a new instance through ComLib. The static factories return null for
 * a zero pointer or a null IUnknown instead of a wrapper. Every constructor passes its arguments
 * straight to _StreamJCW.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.jcw._StreamJCW;

public class Stream extends _StreamJCW implements _Stream {

  public static Guid ClassID = new Guid ( 0x566, (short) 0x00, (short) 0x10, new char[]{} ) ;/*!<The GUID identifying the Com-Server of this object. */
  
  public static Stream getStreamFromComPtr(int pInterface, boolean bAddRef) throws ComJniException {  
    return (pInterface == 0) ? null : new Stream(pInterface, bAddRef) ;
  }
  
  public static Stream getStreamFromComPtr(int pInterface) throws ComJniException {  
    return (pInterface == 0) ? null : new Stream(pInterface) ;
  }
  
  public static Stream getStreamFromUnknown(IUnknown unknown) throws ComJniException {  
    return (unknown == null) ? null : new Stream(unknown) ;
  }
  
  public static Stream convertComPtrToStream(int pInterface, boolean releaseComPtr) throws ComJniException {  
    // Always passes useQI as true and forwards releaseComPtr unchanged.
    return (pInterface == 0) ? null : new Stream(pInterface, true, releaseComPtr) ;
  }
  
  protected Stream(int pInterface, boolean bAddRef) throws ComJniException {
    super(pInterface, bAddRef) ;
  }  
  
  protected Stream(int pInterface) throws ComJniException {
    super(pInterface) ;
  }
  
  protected Stream(IUnknown unknown) throws ComJniException {
    super(unknown) ;
  } 
  
  protected Stream(int pInterface, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(pInterface, useQI, releaseComPtr) ;
  }
  
  
  public Stream(short Context) throws ComJniException {
    // Creates a new instance from ClassID and the _Stream IID with the given context; the
    // no-argument form leaves the context to ComLib.
    super( ComLib.coCreateInstance(ClassID, _Stream.IID, Context), false ) ;
  }

  public Stream() throws ComJniException {
    super( ComLib.coCreateInstance(ClassID, _Stream.IID), false ) ;	  
  }
 
}
