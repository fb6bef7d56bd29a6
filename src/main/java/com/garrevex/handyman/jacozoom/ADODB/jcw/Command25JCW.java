/*
 * Extends the Command15 wrapper with two further calls on the same COM object. Both are made
 * through vtblCall against Command25.IID, at slots above those Command15JCW uses. Its factories
 * and constructors mirror Command15JCW's: a zero pointer or null IUnknown gives null, and
 * otherwise the chosen interface id passes up through Command15JCW, so every Command15 method
 * stays callable on the result.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Command25;

public class Command25JCW
   extends Command15JCW
   implements Command25
{
   public static Command25 getCommand25FromComPtr(int rpComPtr, boolean bAddRef)
      throws ComJniException {
      if (rpComPtr == 0) {
          return (Command25)null;
      }
      return new Command25JCW(rpComPtr, bAddRef);
   }
   
   public static Command25 getCommand25FromComPtr(int rpComPtr) throws ComJniException {
      if (rpComPtr == 0) {
          return (Command25)null;
      }
      return new Command25JCW(rpComPtr);
   }
   
   public static Command25 getCommand25FromUnknown(IUnknown unk) throws ComJniException {
      if (unk == null) {
          return (Command25)null;
      }
      return new Command25JCW(unk);
   }
   
   public static Command25 convertComPtrToCommand25(int rpComPtr, boolean releaseComPtr)
      throws ComJniException {
      if (rpComPtr == 0) {
          return (Command25)null;
      }
      // Passes true for useQI. Only releaseComPtr and Command25.IID reach the superclass.
      return new Command25JCW(rpComPtr, true, releaseComPtr);
   }
   
   protected Command25JCW(int rpComPtr, boolean bAddRef) throws ComJniException {
      super(rpComPtr, bAddRef);
   }
   
   protected Command25JCW(int rpComPtr) throws ComJniException {
      super(rpComPtr, Command25.IID);
   }
   
   protected Command25JCW(int rpComPtr, Guid guidIface) throws ComJniException {
      super(rpComPtr, guidIface);
   }
   
   protected Command25JCW(IUnknown unk) throws ComJniException {
      super(unk, Command25.IID);
   }
   
   protected Command25JCW(IUnknown unk, Guid guidIface) throws ComJniException {
      super(unk, guidIface);
   }
   
   protected Command25JCW(int rpComPtr, boolean useQI, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, Command25.IID, releaseComPtr);
   }
   
   protected Command25JCW(int rpComPtr, Guid guidIface, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, guidIface, releaseComPtr);
   }
   
   public int getState()
      throws ComJniException {   int plObject = 0;
      
 
   // One int out slot with type code 3, read with getInt after the call and before release.
   Variant[] ParamList = { new Variant(plObject, (short) 3, true) };
   vtblCall(96, ParamList, Command25.IID);
   plObject = ParamList[0].getInt();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return plObject;
   }
   
   public void cancel()
      throws ComJniException
   {
   // An empty array sends the call with no arguments, and the release loop below then runs zero
   // times.
   Variant[] ParamList = new Variant[0];
   vtblCall(100, ParamList, Command25.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
}
