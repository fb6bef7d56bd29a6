/*
 * Wraps a COM dispatch object behind the Command15 interface by turning each Java property or
 * method into a late-bound invoke call on the inherited IDispatchJCW. Every member follows one
 * path: pack arguments into a Variant array, call invoke with a member id and a call-kind flag,
 * read or detach the returned Variant, then release the Variants it created itself. Object results
 * are detached as raw pointers and passed to the matching convertComPtrTo factory with
 * releaseComPtr true, before the result Variant is released. The static factories return null for
 * a zero pointer or a null unknown instead of building a wrapper.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;
import com.garrevex.handyman.wrapper.ADODB.Command15;
import com.garrevex.handyman.wrapper.ADODB.Connection;
import com.garrevex.handyman.wrapper.ADODB.Parameter;
import com.garrevex.handyman.wrapper.ADODB.Parameters;
import com.garrevex.handyman.wrapper.ADODB.Properties;
import com.garrevex.handyman.wrapper.ADODB.Recordset;
import com.garrevex.handyman.wrapper.ADODB._Connection;

@SuppressWarnings("all")
public class Command15JCW extends com.obtenex.comjni.jcw.IDispatchJCW implements Command15, com.obtenex.comjni.IDispatch
{
   /**
    * bAddRef is passed unchanged to the base constructor, so the caller decides whether the
    * wrapper adds its own reference.
    */
   public static Command15 getCommand15FromComPtr(int comPtr, boolean bAddRef)  throws ComJniException
   {
      return (comPtr == 0) ? null : new Command15JCW(comPtr, bAddRef);
   }


   /**
    * Unlike the two-argument form, this goes through the constructor that supplies the IDispatch
    * IID to the base class.
    */
   public static Command15 getCommand15FromComPtr(int comPtr) throws ComJniException
   {
      return (comPtr == 0) ? null : new Command15JCW(comPtr);
   }


   public static Command15 getCommand15FromUnknown(com.obtenex.comjni.IUnknown unk)
         throws ComJniException
   {
      return (unk == null) ? null : new Command15JCW(unk);
   }


   /**
    * Routes through the three-argument constructor so that releaseComPtr reaches the base class
    * along with the IDispatch IID.
    */
   public static Command15 convertComPtrToCommand15(int comPtr, boolean releaseComPtr)
         throws ComJniException
   {
      return (comPtr == 0) ? null : new Command15JCW(comPtr, true, releaseComPtr);
   }


   protected Command15JCW(int comPtr, boolean bAddRef)  throws ComJniException
   {
      super(comPtr, bAddRef);
   }


   protected Command15JCW(int comPtr) throws ComJniException
   {
      super(comPtr, com.obtenex.comjni.IDispatch.IID);
   }


   protected Command15JCW(com.obtenex.comjni.IUnknown unk) throws ComJniException
   {
      super(unk, com.obtenex.comjni.IDispatch.IID);
   }


   protected Command15JCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException
   {
      super(comPtr, com.obtenex.comjni.IDispatch.IID, releaseComPtr);
   }


   /**
    * Lets a caller choose the interface id instead of the IDispatch IID that the other
    * constructors fix.
    */
   protected Command15JCW(int comPtr, com.obtenex.util.Guid iid, boolean releaseComPtr)
         throws ComJniException
   {
      super(comPtr, iid, releaseComPtr);
   }


   public Properties getProperties() throws ComJniException
   {
      // Read accessors share this shape: an empty argument array, and one returned Variant that
      // holds the value until it is read or detached.
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(500, 1024, 2, _v, null);
      // Passing true as releaseComPtr hands the detached pointer to the new Properties wrapper
      // before _vrv is released on the next line.
      Properties rv = PropertiesJCW.convertComPtrToProperties(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Connection getActiveConnection() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      // Member id 1 is also used by both setters below; only the call-kind flag passed to invoke
      // differs between the read and the two writes.
      Variant _vrv = this.invoke(1, 1024, 2, _v, null);
      Connection rv = Connection.convertComPtrToConnection(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public void setRefActiveConnection(_Connection rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // This wrapper Variant is created here, so it is released here after the call, unlike
      // setActiveConnection, where the caller's Variant is passed through untouched.
      _v[0] = new Variant(rhs, false);
      // The extra int array marks the single argument with -3, the same marker every property
      // setter in this class passes.
      Variant _vrv = this.invoke(1, 1024, 8, _v, new int[]
      { -3 });
      _v[0].release();
      // A write may return no Variant, so the result is released only when one is present.
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public void setActiveConnection(Variant rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // The caller's Variant goes straight into the array and is never released here, so the
      // caller keeps ownership of it.
      _v[0] = rhs;
      Variant _vrv = this.invoke(1, 1024, 4, _v, new int[]
      { -3 });
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public String getCommandText() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(2, 1024, 2, _v, null);
      String rv = _vrv.getString();
      _vrv.release();
      return rv;
   }


   public void setCommandText(String rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // The string is wrapped with type code 8, the same code setName uses; the wrapper is
      // released once invoke returns.
      _v[0] = new Variant(rhs, (short) 8, false);
      Variant _vrv = this.invoke(2, 1024, 4, _v, new int[]
      { -3 });
      _v[0].release();
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public int getCommandTimeout() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(3, 1024, 2, _v, null);
      int rv = _vrv.getInt();
      _vrv.release();
      return rv;
   }


   public void setCommandTimeout(int rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // Type code 3 is the code this class uses for every int argument, including the execute
      // options and createParameter sizes.
      _v[0] = new Variant(rhs, (short) 3, false);
      Variant _vrv = this.invoke(3, 1024, 4, _v, new int[]
      { -3 });
      _v[0].release();
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public boolean getPrepared() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(4, 1024, 2, _v, null);
      // Read with getBoolean; the same member id 4 is written by setPrepared.
      boolean rv = _vrv.getBoolean();
      _vrv.release();
      return rv;
   }


   public void setPrepared(boolean rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      _v[0] = new Variant(rhs, false);
      Variant _vrv = this.invoke(4, 1024, 4, _v, new int[]
      { -3 });
      _v[0].release();
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public Recordset execute() throws ComJniException
   {
      Variant[] _v = new Variant[3];
      // Slots are filled in the reverse of the Java parameter order: slot 0 holds the options,
      // here defaulted to -1, and slot 2 holds the records-affected value.
      _v[0] = new Variant(-1, (short) 3, false);
      // The two omitted arguments get no-param Variants rather than null entries, and all three
      // slots are released after the call.
      _v[1] = new Variant(Variant.createNoParam(), true);
      _v[2] = new Variant(Variant.createNoParam(), true);
      Variant _vrv = this.invoke(5, 1024, 1, _v, null);
      _v[0].release();
      _v[1].release();
      _v[2].release();
      Recordset rv = Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Recordset execute(Variant[] RecordsAffected) throws ComJniException
   {
      Variant[] _v = new Variant[3];
      _v[0] = new Variant(-1, (short) 3, false);
      _v[1] = new Variant(Variant.createNoParam(), true);
      // A null array becomes a Variant built from null memory; otherwise element 0 is wrapped so
      // the call can write into the slot.
      _v[2] = (RecordsAffected == null) ? new Variant((com.obtenex.comjni.NativeMemory) null, (short) 12) : new Variant(
            RecordsAffected[0], true);

      Variant _vrv = this.invoke(5, 1024, 1, _v, null);
      // The written-back value is copied into element 0 before the slot is released below; for
      // example, a caller passing a one-element array reads the count from element 0 afterwards.
      if (RecordsAffected != null)
      {
         RecordsAffected[0] = _v[2].getVariant();
      }
      _v[0].release();
      _v[1].release();
      _v[2].release();
      Recordset rv = Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Recordset execute(Variant[] RecordsAffected, Variant[] Parameters) throws ComJniException
   {
      Variant[] _v = new Variant[3];
      _v[0] = new Variant(-1, (short) 3, false);

      // Parameters is handled like RecordsAffected: only element 0 is sent, and it is later
      // replaced with whatever slot 1 holds after the call.
      _v[1] = (Parameters == null) ? new Variant((com.obtenex.comjni.NativeMemory) null, (short) 12)
            : new Variant(Parameters[0], true);

      _v[2] = (RecordsAffected == null) ? new Variant((com.obtenex.comjni.NativeMemory) null, (short) 12) : new Variant(
            RecordsAffected[0], true);

      Variant _vrv = this.invoke(5, 1024, 1, _v, null);
      if (RecordsAffected != null)
      {
         RecordsAffected[0] = _v[2].getVariant();
      }
      if (Parameters != null)
      {
         Parameters[0] = _v[1].getVariant();
      }
      _v[0].release();
      _v[1].release();
      _v[2].release();
      Recordset rv = Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Recordset execute(Variant[] RecordsAffected, Variant[] Parameters, int Options)
         throws ComJniException
   {
      Variant[] _v = new Variant[3];
      // Options takes the place of the -1 default that the shorter overloads send.
      _v[0] = new Variant(Options, (short) 3, false);

      _v[1] = (Parameters == null) ? new Variant((com.obtenex.comjni.NativeMemory) null, (short) 12)
            : new Variant(Parameters[0], true);

      _v[2] = (RecordsAffected == null) ? new Variant((com.obtenex.comjni.NativeMemory) null, (short) 12) : new Variant(
            RecordsAffected[0], true);

      Variant _vrv = this.invoke(5, 1024, 1, _v, null);
      if (RecordsAffected != null)
      {
         RecordsAffected[0] = _v[2].getVariant();
      }
      if (Parameters != null)
      {
         Parameters[0] = _v[1].getVariant();
      }
      _v[0].release();
      _v[1].release();
      _v[2].release();
      Recordset rv = Recordset.convertComPtrToRecordset(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter() throws ComJniException
   {
      // Each createParameter overload fills five slots in reverse order: value, size, direction,
      // type, name. This one sends a no-param value, size 0, direction 1 and type 0;
      // createParameter("Id", 3) changes only the type and name slots.
      Variant noParam = Variant.createNoParam();
      Variant[] _v = new Variant[5];
      _v[0] = noParam;
      _v[1] = new Variant(0, (short) 3, false);
      _v[2] = new Variant(1, (short) 3, false);
      _v[3] = new Variant(0, (short) 3, false);
      _v[4] = new Variant("", (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      // noParam was created in this method, so it is released together with the other four slots.
      _v[0].release();
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter(String Name) throws ComJniException
   {
      Variant noParam = Variant.createNoParam();
      Variant[] _v = new Variant[5];
      _v[0] = noParam;
      _v[1] = new Variant(0, (short) 3, false);
      _v[2] = new Variant(1, (short) 3, false);
      _v[3] = new Variant(0, (short) 3, false);
      // Only the name slot differs from the no-argument overload; size, direction and type keep
      // the defaults 0, 1 and 0.
      _v[4] = new Variant(Name, (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      _v[0].release();
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter(String Name, int Type) throws ComJniException
   {
      Variant noParam = Variant.createNoParam();
      Variant[] _v = new Variant[5];
      _v[0] = noParam;
      _v[1] = new Variant(0, (short) 3, false);
      _v[2] = new Variant(1, (short) 3, false);
      _v[3] = new Variant(Type, (short) 3, false);
      _v[4] = new Variant(Name, (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      _v[0].release();
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter(String Name, int Type, int Direction) throws ComJniException
   {
      Variant noParam = Variant.createNoParam();
      Variant[] _v = new Variant[5];
      _v[0] = noParam;
      _v[1] = new Variant(0, (short) 3, false);
      // Direction replaces the default 1 in slot 2; size still defaults to 0.
      _v[2] = new Variant(Direction, (short) 3, false);
      _v[3] = new Variant(Type, (short) 3, false);
      _v[4] = new Variant(Name, (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      _v[0].release();
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter(String Name, int Type, int Direction, int Size)
         throws ComJniException
   {
      Variant noParam = Variant.createNoParam();
      Variant[] _v = new Variant[5];
      _v[0] = noParam;
      // Size replaces the default 0 in slot 1, leaving only the value slot at no-param.
      _v[1] = new Variant(Size, (short) 3, false);
      _v[2] = new Variant(Direction, (short) 3, false);
      _v[3] = new Variant(Type, (short) 3, false);
      _v[4] = new Variant(Name, (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      _v[0].release();
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameter createParameter(String Name, int Type, int Direction, int Size, Variant Value)
         throws ComJniException
   {
      Variant[] _v = new Variant[5];
      // The caller's Value goes straight into slot 0 and, unlike the other four slots, is not
      // released here, so ownership stays with the caller.
      _v[0] = Value;
      _v[1] = new Variant(Size, (short) 3, false);
      _v[2] = new Variant(Direction, (short) 3, false);
      _v[3] = new Variant(Type, (short) 3, false);
      _v[4] = new Variant(Name, (short) 8, false);
      Variant _vrv = this.invoke(6, 1024, 1, _v, null);
      _v[1].release();
      _v[2].release();
      _v[3].release();
      _v[4].release();
      Parameter rv = Parameter.convertComPtrToParameter(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public Parameters getParameters() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      // Member id 0 returns the parameter collection; as with getProperties, the detached pointer
      // is handed to the wrapper before _vrv is released.
      Variant _vrv = this.invoke(0, 1024, 2, _v, null);
      Parameters rv = ParametersJCW.convertComPtrToParameters(_vrv.detachUnknownPtr(), true);
      _vrv.release();
      return rv;
   }


   public void setCommandType(int rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // Written with the same setter shape and -3 argument marker as the other int properties.
      _v[0] = new Variant(rhs, (short) 3, false);
      Variant _vrv = this.invoke(7, 1024, 4, _v, new int[]
      { -3 });
      _v[0].release();
      if (_vrv != null)
      {
         _vrv.release();
      }
   }


   public int getCommandType() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(7, 1024, 2, _v, null);
      // Converts with toInt, whereas getCommandTimeout reads its int with getInt.
      int rv = _vrv.toInt();
      _vrv.release();
      return rv;
   }


   public String getName() throws ComJniException
   {
      Variant[] _v = new Variant[0];
      Variant _vrv = this.invoke(8, 1024, 2, _v, null);
      String rv = _vrv.getString();
      _vrv.release();
      return rv;
   }


   public void setName(String rhs) throws ComJniException
   {
      Variant[] _v = new Variant[1];
      // Same string-setter pattern as setCommandText, on member id 8, which getName reads.
      _v[0] = new Variant(rhs, (short) 8, false);
      Variant _vrv = this.invoke(8, 1024, 4, _v, new int[]
      { -3 });
      _v[0].release();
      if (_vrv != null)
      {
         _vrv.release();
      }
   }
}
