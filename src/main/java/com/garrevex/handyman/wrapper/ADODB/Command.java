package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

/** 
 *  CoClass Command
 */

public class Command extends com.garrevex.handyman.wrapper.ADODB.jcw._CommandJCW implements _Command
{
	public static Guid ClassID = new com.obtenex.util.Guid(1287, (short)0, (short)16, new char[] { }); 

	/**
	 * Construct (or QI) a new object of class com.garrevex.handyman.wrapper.ADODB.Command.
	 *
	 * @param comPtr     The interface pointer with which to initialize the
	 *                   constructed object.
	 * @param bAddRef    <code>true</code> if the constructed object object
	 *                   should call <code>IUnknown::AddRef()</code> on the
	 *                   value of <code>comPtr</code>.
	 *                   Some MS functions return an interface pointer
	 *                   which this should <b>not</b> be called on.  In these
	 *                   cases assume <code>false</code>; otherwise assume
	 *                   <code>true</code>.
	 */
	public static Command getCommandFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{ return comPtr == 0 ? null : new Command(comPtr, bAddRef); }

	/**
	 * Construct (or QI) a new object of class com.garrevex.handyman.wrapper.ADODB.Command.
	 * This method returns null if <code>comPtr</code> is 0.
	 *
	 * @param comPtr  The interface pointer with which to initialize the
	 *                constructed object; AddRef is called on the value.
	 */
	public static Command getCommandFromComPtr(int comPtr) throws ComJniException
	{ return comPtr == 0 ? null : new Command(comPtr); }

	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Command that wraps
	 * <code>unk</code>.  The same rules apply for interface compatibility
	 * as with <code>getCommandFromComPtr()</code>.
	 */
	public static Command getCommandFromUnknown(IUnknown unk) throws ComJniException
	{ return unk == null ? null : new Command(unk); }

	/**
	 * Convert from a COM interface pointer to a corresponding JCW object.
	 * This is used primarily to convert the <code>int</code> return values
	 * of some COM functions into specific JCW objects.  This differs from
	 * <code>getCommandFromComPtr()</code> in two important ways:  It
	 * does not query for a particular interface, and it allows the
	 * JCW object to take ownership of the COM object by calling
	 * <b>either</b> <code>IUnknown.AddRef()</code> or <code>IUnknown.Release()</code>
	 * on the encapsulated COM object.
	 *
	 * @param comPtr        <i>[in]</i> The interface pointer to convert
	 *                      to a JCW object.
	 * @param releaseComPtr <i>[in]</i> <code>true</code> if the constructed
	 *                      JCW object should call <code>Release()</code> on
	 *                      the agregated COM object; <code>false</code> if
	 *                      it should call <code>AddRef()</code>.
	 */
	public static Command convertComPtrToCommand(int comPtr, boolean releaseComPtr)
		throws ComJniException
	{ return comPtr == 0 ? null : new Command(comPtr,
		true, releaseComPtr); }



	/**
	 * Protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IUnknown pointer.
	 *
	 * @param comPtr   The IUnknown interface pointer.
	 * @param bAddRef  Whether to call AddRef on the interface pointer.
	 */
	protected Command(int comPtr, boolean bAddRef) throws ComJniException
	{
		super(comPtr, bAddRef);
	}

	/**
	 * protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IDispatch interface pointer.
	 *
	 * @param comPtr The IUnknown pointer to create JCW object from.
	 */

	protected Command(int comPtr) throws ComJniException
	{
		super(comPtr);
	}

	/**
	 * protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IUnknown object.
	 *
	 * @param unk IUnknown object to create JCW object from.
	 */

	protected Command(IUnknown unk) throws ComJniException
	{
		super(unk);
	}

	/**
	 * Protected constructor for internal use only.
	 * Constructs a JCW object from a generic COM pointer.
	 *
	 * @param comPtr         <i>[in]</i> The interface pointer to convert
	 *                       to a JCW object.
	 * @param useQI          <i>[in]</i> If true the comPtr will be QI'ed
	 *                       for the appropriate interface,
	 *                       if false the comPtr will coerced to the
	 *                       interface.
	 * @param releaseComPtr  <i>[in]</i> <code>true</code> if the JCW object
	 *                       should call <code>Release()</code> on the
	 *                       comPtr; <code>false</code> if it should call
	 *                       <code>AddRef()</code>.
	 */
	protected Command(int comPtr, boolean useQI, boolean releaseComPtr)
		throws ComJniException
	{
		super(comPtr, useQI, releaseComPtr);
	}



	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Command.
	 * This is the constructor used to create new objects locally.
	 */

	public Command(short Context) throws ComJniException
		{ super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID, com.obtenex.comjni.IDispatch.IID, Context), false); }

	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Command. This is the
	 * constructor used to create new objects locally.
	 */

	public Command() throws ComJniException
		{
			super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID, com.obtenex.comjni.IDispatch.IID), false);
		}

}
