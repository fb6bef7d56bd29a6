/*
 * Wraps a COM dispatch object behind the Command25 interface, turning each Java getter, setter and
 * method into one invoke call with a fixed dispatch id. Each accessor and method builds a Variant
 * array, calls invoke, copies any out values back into the caller's one-element arrays, releases
 * the Variants it created, and converts the result into a Java value or wrapper. Object results
 * are taken by detaching the interface pointer from the result Variant and handing it to a
 * matching convert factory. The static factories build instances and map a zero pointer or a null
 * unknown to null rather than to a wrapper.
 */
package com.garrevex.handyman.wrapper.ADODB.jcw;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.NativeMemory;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.Command25;
import com.garrevex.handyman.wrapper.ADODB.Connection;
import com.garrevex.handyman.wrapper.ADODB.Parameter;
import com.garrevex.handyman.wrapper.ADODB.Parameters;
import com.garrevex.handyman.wrapper.ADODB.Properties;
import com.garrevex.handyman.wrapper.ADODB.Recordset;
import com.garrevex.handyman.wrapper.ADODB._Connection;

//(ADODB.Command25)
// invoke( dispId, 1024, kind, args, argTypes ): kind is 1 for a method call,
// 2 for a property get, 4 for a property put and 8 for a put by reference.
public class Command25JCW extends IDispatchJCW implements Command25 , IDispatch

{

	/**
	 * A zero pointer yields null, not a wrapper; any other value is wrapped, with bAddRef
	 * forwarded unchanged to the superclass constructor.
	 */
	public static Command25 getCommand25FromComPtr( int comPtr, boolean bAddRef )
																						throws
																						ComJniException
	{
		if (comPtr==0) return null;
		return new Command25JCW( comPtr, bAddRef );
	}

	/**
	 * Same null rule as the overload above, but the wrapper is built through the constructor that
	 * passes IDispatch.IID instead of an add-ref flag.
	 */
	public static Command25 getCommand25FromComPtr( int comPtr )
																						throws
																						ComJniException
	{
		if (comPtr==0) return null;
		return new Command25JCW( comPtr );
	}

	/**
	 * A null unknown yields null; otherwise the wrapper is built from it against IDispatch.IID.
	 */
	public static Command25 getCommand25FromUnknown( IUnknown unk)
       throws  ComJniException
  {
    if (unk==null) return null; else return new Command25JCW(unk);
  }

	/**
	 * Zero maps to null; otherwise releaseComPtr is forwarded to the superclass together with
	 * IDispatch.IID.
	 */
	public static Command25 convertComPtrToCommand25( int comPtr, boolean releaseComPtr )
                                                 	 throws  ComJniException
	{
		if( comPtr==0 ) return null;
		return new Command25JCW( comPtr, true, releaseComPtr );
	}

	protected Command25JCW( int comPtr, boolean bAddRef )
																	throws
																	ComJniException
	{
		super( comPtr, bAddRef );
	}

	protected Command25JCW( int comPtr ) throws ComJniException
	{
		super( comPtr, IDispatch.IID );
	}

  protected Command25JCW(IUnknown unk )
       throws  ComJniException
  {
    super( unk, IDispatch.IID);
  }

  protected Command25JCW( int comPtr, boolean useQI, boolean releaseComPtr )
       throws ComJniException
  {
     super( comPtr, IDispatch.IID, releaseComPtr );
  }

  /**
   * Lets a caller pick the interface id instead of IDispatch.IID; being protected, it is reachable
   * only from subclasses and this package.
   */
  protected Command25JCW( int comPtr, Guid iid, boolean releaseComPtr ) throws ComJniException
{
	super( comPtr, iid, releaseComPtr );
}

	@Override
	public Properties getProperties()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		// Property get on dispatch id 500 with no arguments.
		Variant result= invoke( 500,
		                        1024,
		                        2,
		                        args,
		                        null );

		// The pointer is taken out with detachUnknownPtr before result.release() and passed with
		// true as releaseComPtr; every getter below that returns a wrapper keeps this same order.
		Properties ret= PropertiesJCW.convertComPtrToProperties( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Connection getActiveConnection()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 1,
		                        1024,
		                        2,
		                        args,
		                        null );

		// This factory comes from Connection itself, while Properties and Parameters are built
		// through their JCW classes.
		Connection ret= Connection.convertComPtrToConnection( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public void setRefActiveConnection( _Connection value )
		throws ComJniException
	{
		// The connection is wrapped in a new Variant that this method creates and releases after
		// the call; it is put by reference on dispatch id 1, the same id getActiveConnection
		// reads.
		Variant[] args= new Variant[] 
		{
			new Variant( value , false )};

		Variant result= invoke( 1,
		                        1024,
		                        8,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public void setActiveConnection( Variant value )
		throws ComJniException
	{
		// The caller's Variant goes in as is and is not released here, so releasing it stays with
		// the caller; setRefActiveConnection instead wraps and releases its own Variant.
		Variant[] args= new Variant[] 
		{
			value};

		Variant result= invoke( 1,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		// Puts and void method calls test result for null before releasing it; the getters do not
		// make this check.
		if( result!=null ) result.release();
	}

	@Override
	public String getCommandText()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 2,
		                        1024,
		                        2,
		                        args,
		                        null );

		String ret= result.getString();
		result.release();
		return ret;
	}

	@Override
	public void setCommandText( String value )
		throws ComJniException
	{
		// The string is wrapped in a type 8 Variant that is created here and released right after
		// invoke; every setter that builds its own Variant keeps this create, invoke, release
		// order.
		Variant[] args= new Variant[] 
		{
			new Variant( value,(short) 8,false )};

		Variant result= invoke( 2,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public int getCommandTimeout()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 3,
		                        1024,
		                        2,
		                        args,
		                        null );

		int ret= result.getInt();
		result.release();
		return ret;
	}

	@Override
	public void setCommandTimeout( int value )
		throws ComJniException
	{
		Variant[] args= new Variant[] 
		{
			new Variant( value,(short) 3,false )};

		Variant result= invoke( 3,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public boolean getPrepared()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 4,
		                        1024,
		                        2,
		                        args,
		                        null );

		boolean ret= result.getBoolean();
		result.release();
		return ret;
	}

	@Override
	public void setPrepared( boolean value )
		throws ComJniException
	{
		Variant[] args= new Variant[] 
		{
			new Variant( value,false )};

		Variant result= invoke( 4,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public Recordset execute()
		throws ComJniException
	{
		// All three arguments are filled here: index 0 holds the options value -1, and indexes 1
		// and 2 hold no-param Variants, so neither parameters nor a records-affected slot are
		// passed. The array runs last-first relative to the overloads below, with RecordsAffected
		// at index 2 and Options at index 0.
		Variant[] args= new Variant[] 
		{
			new Variant( -1, (short) 3,false ),
			
			new Variant( Variant.createNoParam(),true ),
			
			new Variant( Variant.createNoParam(),true )};

		// Method call on dispatch id 5; all three Variants are released afterwards, including the
		// two no-param wrappers created above.
		Variant result= invoke( 5,
		                        1024,
		                        1,
		                        args,
		                        null );

		args[0].release();
		args[1].release();
		args[2].release();
		Recordset ret= Recordset.convertComPtrToRecordset( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Recordset execute( Variant[] RecordsAffected )
		throws ComJniException
	{
		// A null RecordsAffected is replaced by a type 12 Variant over null memory; otherwise a
		// new Variant is built from RecordsAffected[0] with true and serves as the out slot.
		Variant[] args= new Variant[] 
		{
			new Variant( -1, (short) 3,false ),

			new Variant( Variant.createNoParam(),true ),
			
			RecordsAffected==null?
			new Variant( (NativeMemory)null, (short) 12 ):
			new Variant( RecordsAffected[0], true )};

		Variant result= invoke( 5,
		                        1024,
		                        1,
		                        args,
		                        null );

		// The out value is read back while args[2] is still live, before its release below.
		if( RecordsAffected!=null ) RecordsAffected[0]= args[2].getVariant();
		args[0].release();
		args[1].release();
		args[2].release();
		Recordset ret= Recordset.convertComPtrToRecordset( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Recordset execute( Variant[] RecordsAffected, Variant[] Parameters )
		throws ComJniException
	{
		// Parameters[0] goes to index 1 and RecordsAffected[0] to index 2, and each is replaced by
		// a type 12 null-memory Variant when its array is null; only element 0 of either array is
		// read.
		Variant[] args= new Variant[] 
		{
			new Variant( -1,(short) 3,false ),
			
			Parameters==null?
			new Variant( (NativeMemory)null, (short) 12 ):
			new Variant( Parameters[0], true ),

			RecordsAffected==null?
			new Variant( (NativeMemory)null, (short) 12 ):
			new Variant( RecordsAffected[0], true )};

		Variant result= invoke( 5,
		                        1024,
		                        1,
		                        args,
		                        null );

		// Both arrays act as one-element out parameters. Example: with RecordsAffected null and
		// Parameters non-null, only Parameters[0] is overwritten, and args[2] is still released
		// below.
		if( RecordsAffected!=null ) RecordsAffected[0]= args[2].getVariant();
		if( Parameters!=null ) Parameters[0]= args[1].getVariant();
		args[0].release();
		args[1].release();
		args[2].release();
		Recordset ret= Recordset.convertComPtrToRecordset( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Recordset execute( Variant[] RecordsAffected, Variant[] Parameters, int Options )
		throws ComJniException
	{
		// Same layout as the two-array overload, except that index 0 carries the caller's Options
		// instead of the fixed -1.
		Variant[] args= new Variant[] 
		{
			new Variant( Options,(short) 3,false ),
			
			Parameters==null?
			new Variant( (NativeMemory)null, (short) 12 ):
			new Variant( Parameters[0], true ),
			
			RecordsAffected==null?
			new Variant( (NativeMemory)null, (short) 12 ):
			new Variant( RecordsAffected[0], true )};

		Variant result= invoke( 5,
		                        1024,
		                        1,
		                        args,
		                        null );

		if( RecordsAffected!=null ) RecordsAffected[0]= args[2].getVariant();
		if( Parameters!=null ) Parameters[0]= args[1].getVariant();
		args[0].release();
		args[1].release();
		args[2].release();
		Recordset ret= Recordset.convertComPtrToRecordset( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter()
		throws ComJniException
	{
		// All five arguments are created here and released after invoke, including the no-param
		// Variant at index 0. The index order reverses the longest overload's Java signature:
		// Value, Size, Direction, Type, Name. The defaults here are Size 0, Direction 1, Type 0
		// and an empty Name.
		Variant noParam= Variant.createNoParam();
		Variant[] args= new Variant[] 
		{noParam, new Variant( 0,(short) 3,false ), new Variant( 1,(short) 3,false ), new Variant( 0,(short) 3,false ), new Variant( "",(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );
		
		args[0].release();
		args[1].release();
		args[2].release();
		args[3].release();
		args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter( String Name )
		throws ComJniException
	{
		// Only Name, at index 4, differs from the no-argument overload; Size 0, Direction 1 and
		// Type 0 stay fixed.
		Variant noParam= Variant.createNoParam();
		Variant[] args= new Variant[] 
		{noParam, new Variant( 0,(short) 3,false ), new Variant( 1,(short) 3,false ), new Variant( 0,(short) 3,false ), new Variant( Name,(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );

				args[0].release();
				args[1].release();
				args[2].release();
				args[3].release();
				args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter( String Name, int Type )
		throws ComJniException
	{
		// Type fills index 3, while Size stays 0 and Direction stays 1.
		Variant noParam= Variant.createNoParam();
		Variant[] args= new Variant[] 
		{noParam, new Variant( 0,(short) 3,false ), new Variant( 1,(short) 3,false ), new Variant( Type,(short) 3,false ), new Variant( Name,(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );

				args[0].release();
				args[1].release();
				args[2].release();
				args[3].release();
				args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter( String Name, int Type, int Direction )
		throws ComJniException
	{
		// Direction replaces the default 1 at index 2, and Size stays 0.
		Variant noParam= Variant.createNoParam();
		Variant[] args= new Variant[] 
		{noParam, new Variant( 0,(short) 3,false ), new Variant( Direction,(short) 3,false ), new Variant( Type,(short) 3,false ), new Variant( Name,(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );

				args[0].release();
				args[1].release();
				args[2].release();
				args[3].release();
				args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter( String Name, int Type, int Direction, int Size )
		throws ComJniException
	{
		// Size fills index 1, and index 0 stays a no-param Variant that this method creates and
		// releases.
		Variant noParam= Variant.createNoParam();
		Variant[] args= new Variant[] 
		{noParam, new Variant( Size,(short) 3,false ), new Variant( Direction,(short) 3,false ), new Variant( Type,(short) 3,false ), new Variant( Name,(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );

				args[0].release();
				args[1].release();
				args[2].release();
				args[3].release();
				args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameter createParameter( String Name, int Type, int Direction, int Size, Variant Value )
		throws ComJniException
	{
		// Value is the caller's Variant, placed directly at index 0; the other four are created
		// here.
		Variant[] args= new Variant[] 
		{Value, new Variant( Size,(short) 3,false ), new Variant( Direction,(short) 3,false ), new Variant( Type,(short) 3,false ), new Variant( Name,(short) 8,false )};

		Variant result= invoke( 6,
		                        1024,
		                        1,
		                        args,
		                        null );

				// the caller's Value is not released here
				args[1].release();
				args[2].release();
				args[3].release();
				args[4].release();
		Parameter ret= Parameter.convertComPtrToParameter( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public Parameters getParameters()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		// Property get on dispatch id 0, returning the collection wrapper that ParametersJCW
		// builds from the detached pointer.
		Variant result= invoke( 0,
		                        1024,
		                        2,
		                        args,
		                        null );

		Parameters ret= ParametersJCW.convertComPtrToParameters( result.detachUnknownPtr(), true );
		result.release();
		return ret;
	}

	@Override
	public void setCommandType( int value )
		throws ComJniException
	{
		Variant[] args= new Variant[] 
		{
			new Variant( value,(short) 3,false )};

		// Writes dispatch id 7, the same id getCommandType reads back.
		Variant result= invoke( 7,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public int getCommandType()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 7,
		                        1024,
		                        2,
		                        args,
		                        null );

		// getCommandTimeout and getState read their result with getInt, but this getter uses
		// toInt.
		int ret= result.toInt();
		result.release();
		return ret;
	}

	@Override
	public String getName()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 8,
		                        1024,
		                        2,
		                        args,
		                        null );

		String ret= result.getString();
		result.release();
		return ret;
	}

	@Override
	public void setName( String value )
		throws ComJniException
	{
		Variant[] args= new Variant[] 
		{
			new Variant( value,(short) 8,false )};

		Variant result= invoke( 8,
		                        1024,
		                        4,
		                        args,
		                        new int[] {-3} );

		args[0].release();
		if( result!=null ) result.release();
	}

	@Override
	public int getState()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		Variant result= invoke( 9,
		                        1024,
		                        2,
		                        args,
		                        null );

		int ret= result.getInt();
		result.release();
		return ret;
	}

	@Override
	public void cancel()
		throws ComJniException
	{
		Variant[] args= new Variant[0];
		// Method call on dispatch id 10 with no arguments; nothing is returned to the caller, and
		// result is released only if invoke returned one.
		Variant result= invoke( 10,
		                        1024,
		                        1,
		                        args,
		                        null );

		if( result!=null ) result.release();
	}
}
