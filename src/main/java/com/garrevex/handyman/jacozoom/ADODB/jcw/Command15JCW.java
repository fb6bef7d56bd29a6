/*
 * Wraps a COM pointer as Command15 and exposes its properties and methods as Java calls. Each call
 * goes through vtblCall with the Command15.IID and a fixed slot number. The four static factories
 * turn a zero pointer or a null IUnknown into null; otherwise they build the wrapper through the
 * _ADOJCW constructors. Every method follows one pattern: build a Variant array of inputs plus,
 * where there is a result, one out slot flagged true. It then makes the call and pulls the result
 * out of its slot, either as a primitive or as a pointer handed to another wrapper's factory, such
 * as _RecordsetJCW or _ParameterJCW. Finally it releases every Variant in the array.
 */
package com.garrevex.handyman.jacozoom.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.NativeMemory;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.Command15;
import com.garrevex.handyman.jacozoom.ADODB.Parameters;
import com.garrevex.handyman.jacozoom.ADODB._Connection;
import com.garrevex.handyman.jacozoom.ADODB._Parameter;
import com.garrevex.handyman.jacozoom.ADODB._Recordset;

public class Command15JCW
   extends _ADOJCW
   implements Command15
{
   public static Command15 getCommand15FromComPtr(int rpComPtr, boolean bAddRef)
      throws ComJniException
   {
      if (rpComPtr == 0) {
          return (Command15)null;
      }
      return new Command15JCW(rpComPtr, bAddRef);
   }
   
   public static Command15 getCommand15FromComPtr(int rpComPtr) throws ComJniException {
      if (rpComPtr == 0) {
          return (Command15)null;
      }
      return new Command15JCW(rpComPtr);
   }
   
   public static Command15 getCommand15FromUnknown(IUnknown unk) throws ComJniException
   {
      if (unk == null) {
          return (Command15)null;
      }
      return new Command15JCW(unk);
   }
   
   public static Command15 convertComPtrToCommand15(int rpComPtr, boolean releaseComPtr)
      throws ComJniException {
      if (rpComPtr == 0) {
          return (Command15)null;
      }
      // Passes true for useQI. Only releaseComPtr and the fixed Command15.IID travel on to the
      // superclass.
      return new Command15JCW(rpComPtr, true, releaseComPtr);
   }
   
   protected Command15JCW(int rpComPtr, boolean bAddRef) throws ComJniException
   {
      super(rpComPtr, bAddRef);
   }
   
   protected Command15JCW(int rpComPtr) throws ComJniException
   {
      super(rpComPtr, Command15.IID);
   }
   
   protected Command15JCW(int rpComPtr, Guid guidIface) throws ComJniException {
      super(rpComPtr, guidIface);
   }
   
   protected Command15JCW(IUnknown unk) throws ComJniException {
      super(unk, Command15.IID);
   }
   
   protected Command15JCW(IUnknown unk, Guid guidIface) throws ComJniException {
      super(unk, guidIface);
   }
   
   protected Command15JCW(int rpComPtr, boolean useQI, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, Command15.IID, releaseComPtr);
   }
   
   protected Command15JCW(int rpComPtr, Guid guidIface, boolean releaseComPtr)
      throws ComJniException {
      super(rpComPtr, guidIface, releaseComPtr);
   }
   
   public _Connection getActiveConnection()
      throws ComJniException {   _Connection ppvObject = (_Connection)null;
      
 
   // A single out slot; after the call its pointer is detached and wrapped, and a zero pointer
   // becomes a null result.
   Variant[] ParamList = { new Variant(ppvObject, true) };
   vtblCall(32, ParamList, Command15.IID);
   ppvObject = _ConnectionJCW.get_ConnectionFromComPtr(ParamList[0].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public void setRefActiveConnection(_Connection ppvObject)
      throws ComJniException
   {
   // Takes the connection as a typed object at slot 36, whereas setActiveConnection below takes a
   // Variant at slot 40, so a caller holding a raw Variant uses the other setter.
   Variant[] ParamList = { new Variant(ppvObject, false) };
   vtblCall(36, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public void setActiveConnection(Variant ppvObject)
      throws ComJniException
   {
   // createVTblVArg wraps the caller's Variant for the call, and the wrapper built here is the one
   // released in the loop below.
   Variant[] ParamList = { createVTblVArg(ppvObject) };
   vtblCall(40, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public String getCommandText()
      throws ComJniException {   String pbstr = (String)null;
      
 
   // Type code 8 with the out flag; getString reads the value back after the call and before the
   // Variant is released.
   Variant[] ParamList = { new Variant(pbstr, (short) 8, true) };
   vtblCall(44, ParamList, Command15.IID);
   pbstr = ParamList[0].getString();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return pbstr;
   }
   
   public void setCommandText(String pbstr)
      throws ComJniException
   {
   Variant[] ParamList = { new Variant(pbstr, (short) 8, false) };
   vtblCall(48, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public int getCommandTimeout()
      throws ComJniException {   int pl = 0;
      
 
   // Type code 3 with the out flag; the int is read with getInt before the release loop.
   Variant[] ParamList = { new Variant(pl, (short) 3, true) };
   vtblCall(52, ParamList, Command15.IID);
   pl = ParamList[0].getInt();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return pl;
   }
   
   public void setCommandTimeout(int pl)
      throws ComJniException
   {
   // The value goes in with the same type code 3 as the getter, but with the out flag false.
   Variant[] ParamList = { new Variant(pl, (short) 3, false) };
   vtblCall(56, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public boolean getPrepared()
      throws ComJniException {   boolean pfPrepared = false;
      
 
   // Booleans use the Variant constructor without a type code, and read back through getBoolean.
   Variant[] ParamList = { new Variant(pfPrepared, true) };
   vtblCall(60, ParamList, Command15.IID);
   pfPrepared = ParamList[0].getBoolean();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return pfPrepared;
   }
   
   public void setPrepared(boolean pfPrepared)
      throws ComJniException
   {
   Variant[] ParamList = { new Variant(pfPrepared, false) };
   vtblCall(64, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public _Recordset execute()
      throws ComJniException {   _Recordset ppvRecords = (_Recordset)null;
      
 
   // The no-argument form fills the first two slots with createNoParam placeholders and passes -1
   // as the options int. The recordset comes back in slot 3, index 3, which the line below reads.
   Variant[] ParamList = { new Variant(Variant.createNoParam(), true), new Variant(Variant.createNoParam(), true), new Variant(-1, (short) 3, false), new Variant(ppvRecords, true) };
   vtblCall(68, ParamList, Command15.IID);
   ppvRecords = _RecordsetJCW.get_RecordsetFromComPtr(ParamList[3].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvRecords;
   }
   
   public _Recordset execute(Variant[] RecordsAffected)
      throws ComJniException {   _Recordset ppvRecords = (_Recordset)null;
      
 
   // A null RecordsAffected becomes a Variant built from a null NativeMemory with type code 12.
   // Otherwise only element 0 is passed, flagged as in and out, so an empty array throws
   // ArrayIndexOutOfBoundsException before any call is made.
   Variant[] ParamList = { RecordsAffected == null ? new Variant((NativeMemory)null, (short) 12) : new Variant(RecordsAffected[0], true), new Variant(Variant.createNoParam(), true), new Variant(-1, (short) 3, false), new Variant(ppvRecords, true) };
   vtblCall(68, ParamList, Command15.IID);
   if (RecordsAffected != null) {
      // Copies the value the call left in slot 0 back into the caller's array. This is how the
      // affected-row count reaches the caller.
      RecordsAffected[0] = ParamList[0].getVariant();
   }
   ppvRecords = _RecordsetJCW.get_RecordsetFromComPtr(ParamList[3].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvRecords;
   }
   
   public _Recordset execute(Variant[] RecordsAffected, Variant[] Parameters)
      throws ComJniException {   _Recordset ppvRecords = (_Recordset)null;
      
 
   // The same null handling as RecordsAffected applies to Parameters: null becomes a type-12
   // Variant over null NativeMemory, and otherwise element 0 is passed in and out.
   Variant[] ParamList = { RecordsAffected == null ? new Variant((NativeMemory)null, (short) 12) : new Variant(RecordsAffected[0], true), Parameters == null ? new Variant((NativeMemory)null, (short) 12) : new Variant(Parameters[0], true), new Variant(-1, (short) 3, false), new Variant(ppvRecords, true) };
   vtblCall(68, ParamList, Command15.IID);
   if (RecordsAffected != null) {
      RecordsAffected[0] = ParamList[0].getVariant();
   }
   if (Parameters != null) {
      // Only runs for a non-null array, and writes the possibly updated value from slot 1 back
      // into element 0.
      Parameters[0] = ParamList[1].getVariant();
   }
   ppvRecords = _RecordsetJCW.get_RecordsetFromComPtr(ParamList[3].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvRecords;
   }
   
   public _Recordset execute(Variant[] RecordsAffected, Variant[] Parameters, int Options)
      throws ComJniException {   _Recordset ppvRecords = (_Recordset)null;
      
 
   // Identical to the two-argument form, except that the caller's Options replaces the fixed -1 in
   // slot 2.
   Variant[] ParamList = { RecordsAffected == null ? new Variant((NativeMemory)null, (short) 12) : new Variant(RecordsAffected[0], true), Parameters == null ? new Variant((NativeMemory)null, (short) 12) : new Variant(Parameters[0], true), new Variant(Options, (short) 3, false), new Variant(ppvRecords, true) };
   vtblCall(68, ParamList, Command15.IID);
   if (RecordsAffected != null) {
      RecordsAffected[0] = ParamList[0].getVariant();
   }
   if (Parameters != null) {
      Parameters[0] = ParamList[1].getVariant();
   }
   ppvRecords = _RecordsetJCW.get_RecordsetFromComPtr(ParamList[3].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvRecords;
   }
   
   public _Parameter createParameter()
      throws ComJniException {
   // The missing-parameter marker stands in for the Value argument, which this overload does not
   // take.
   Variant varMissingParam = Variant.createNoParam();
   _Parameter ppvObject = (_Parameter)null;
   
   // Defaults for the bare overload: empty name, type 0, direction 1, size 0 and a missing value.
   // The shorter overloads below replace these from the left, so createParameter("p", 5) sends
   // "p", 5, 1, 0 and the missing value.
   Variant[] ParamList = { new Variant("", (short) 8, false), new Variant(0, (short) 3, false), new Variant(1, (short) 3, false), new Variant(0, (short) 3, false), createVTblVArg(varMissingParam), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   // The new parameter comes back in slot 5, the last entry, and is wrapped without taking a
   // further reference.
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public _Parameter createParameter(String Name)
      throws ComJniException {
   Variant varMissingParam = Variant.createNoParam();
   _Parameter ppvObject = (_Parameter)null;
   
   Variant[] ParamList = { new Variant(Name, (short) 8, false), new Variant(0, (short) 3, false), new Variant(1, (short) 3, false), new Variant(0, (short) 3, false), createVTblVArg(varMissingParam), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public _Parameter createParameter(String Name, int Type)
      throws ComJniException {
   Variant varMissingParam = Variant.createNoParam();
   _Parameter ppvObject = (_Parameter)null;
   
   Variant[] ParamList = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(1, (short) 3, false), new Variant(0, (short) 3, false), createVTblVArg(varMissingParam), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public _Parameter createParameter(String Name, int Type, int Direction)
      throws ComJniException {
   Variant varMissingParam = Variant.createNoParam();
   _Parameter ppvObject = (_Parameter)null;
   
   Variant[] ParamList = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(Direction, (short) 3, false), new Variant(0, (short) 3, false), createVTblVArg(varMissingParam), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public _Parameter createParameter(String Name, int Type, int Direction, int Size)
      throws ComJniException {
   Variant varMissingParam = Variant.createNoParam();
   _Parameter ppvObject = (_Parameter)null;
   
   Variant[] ParamList = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(Direction, (short) 3, false), new Variant(Size, (short) 3, false), createVTblVArg(varMissingParam), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public _Parameter createParameter(String Name, int Type, int Direction, int Size, Variant Value)
      throws ComJniException {   _Parameter ppvObject = (_Parameter)null;
      
 
   // Only this overload passes a caller-supplied Value, wrapped by createVTblVArg the same way
   // setActiveConnection wraps its argument.
   Variant[] ParamList = { new Variant(Name, (short) 8, false), new Variant(Type, (short) 3, false), new Variant(Direction, (short) 3, false), new Variant(Size, (short) 3, false), createVTblVArg(Value), new Variant(ppvObject, true) };
   vtblCall(72, ParamList, Command15.IID);
   ppvObject = _ParameterJCW.get_ParameterFromComPtr(ParamList[5].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObject;
   }
   
   public Parameters getParameters()
      throws ComJniException {   Parameters ppvObjects = (Parameters)null;
      
 
   Variant[] ParamList = { new Variant(ppvObjects, true) };
   vtblCall(76, ParamList, Command15.IID);
   // The collection pointer is detached and wrapped by ParametersJCW; a zero pointer gives null.
   ppvObjects = ParametersJCW.getParametersFromComPtr(ParamList[0].detachUnknownPtr(), false);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return ppvObjects;
   }
   
   public void setCommandType(int plCmdType)
      throws ComJniException
   {
   Variant[] ParamList = { new Variant(plCmdType, (short) 3, false) };
   // The setter sits at slot 80 and the getter at 84, the reverse of the getter-then-setter order
   // the other property pairs here follow.
   vtblCall(80, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
   
   public int getCommandType()
      throws ComJniException {   int plCmdType = 0;
      
 
   Variant[] ParamList = { new Variant(plCmdType, (short) 3, true) };
   vtblCall(84, ParamList, Command15.IID);
   // Unlike the other int getters, which use getInt, this reads the out slot with toInt.
   plCmdType = ParamList[0].toInt();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return plCmdType;
   }
   
   public String getName()
      throws ComJniException {   String pbstrName = (String)null;
      
 
   // Same string out-slot pattern as getCommandText, at slot 88.
   Variant[] ParamList = { new Variant(pbstrName, (short) 8, true) };
   vtblCall(88, ParamList, Command15.IID);
   pbstrName = ParamList[0].getString();
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   return pbstrName;
   }
   
   public void setName(String pbstrName)
      throws ComJniException
   {
   Variant[] ParamList = { new Variant(pbstrName, (short) 8, false) };
   vtblCall(92, ParamList, Command15.IID);
   
   for (int i = 0; i < ParamList.length; i++) {
      ParamList[i].release();
   }
   }
}
