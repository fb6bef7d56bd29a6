package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.impl.ConnectionEventsHandlerImpl;

import java.util.Vector;

/** 
 *  CoClass Connection
 */

public class Connection extends com.garrevex.handyman.wrapper.ADODB.jcw._ConnectionJCW implements _Connection
{
/**
         * Registers a listener to this Connection object to be notified of ConnectionEvents events specified in the DIID.
         * @param pListener Instance of a delegate implementing the ConnectionEvents interface.
         */
        public void addConnectionEventsListener(ConnectionEvents pListener) throws ComJniException {
                ConnectionEventsHandlerImpl eHandler = new ConnectionEventsHandlerImpl(pListener);
                eHandler.advise(this, ConnectionEvents.DIID);
                ConnectionEventsEventHandlers.addElement(eHandler);
        }
        /**
         * Removes a listener instance representing an event sink from the Connection object.
         * @param  pListener Instance of a delegate implementing the ConnectionEvents interface.
         * Throws: <code>java.lang.IllegalArgumentException</code>
         */
        public void removeConnectionEventsListener(ConnectionEvents pListener) throws ComJniException {
                for (int i = 0; i < ConnectionEventsEventHandlers.size(); i++) {
                        if (((ConnectionEventsHandlerImpl) ConnectionEventsEventHandlers.elementAt(i)).listener == pListener) {
                                ((ConnectionEventsHandlerImpl) ConnectionEventsEventHandlers.elementAt(i)).unAdvise(this);
                                ConnectionEventsEventHandlers.removeElementAt(i);
                                return;
                        }
                }
                throw new IllegalArgumentException();
        }
        Vector ConnectionEventsEventHandlers = new Vector();
	public static Guid ClassID = new com.obtenex.util.Guid(1300, (short)0, (short)16, new char[] { }); 

	/**
	 * Construct (or QI) a new object of class com.garrevex.handyman.wrapper.ADODB.Connection.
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
	public static Connection getConnectionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException
	{ return comPtr == 0 ? null : new Connection(comPtr, bAddRef); }

	/**
	 * Construct (or QI) a new object of class com.garrevex.handyman.wrapper.ADODB.Connection.
	 * This method returns null if <code>comPtr</code> is 0.
	 *
	 * @param comPtr  The interface pointer with which to initialize the
	 *                constructed object; AddRef is called on the value.
	 */
	public static Connection getConnectionFromComPtr(int comPtr) throws ComJniException
	{ return comPtr == 0 ? null : new Connection(comPtr); }

	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Connection that wraps
	 * <code>unk</code>.  The same rules apply for interface compatibility
	 * as with <code>getConnectionFromComPtr()</code>.
	 */
	public static Connection getConnectionFromUnknown(IUnknown unk) throws ComJniException
	{ return unk == null ? null : new Connection(unk); }

	/**
	 * Convert from a COM interface pointer to a corresponding JCW object.
	 * This is used primarily to convert the <code>int</code> return values
	 * of some COM functions into specific JCW objects.  This differs from
	 * <code>getConnectionFromComPtr()</code> in two important ways:  It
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
	public static Connection convertComPtrToConnection(int comPtr, boolean releaseComPtr)
		throws ComJniException
	{ return comPtr == 0 ? null : new Connection(comPtr,
		true, releaseComPtr); }



	/**
	 * Protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IUnknown pointer.
	 *
	 * @param comPtr   The IUnknown interface pointer.
	 * @param bAddRef  Whether to call AddRef on the interface pointer.
	 */
	protected Connection(int comPtr, boolean bAddRef) throws ComJniException
	{
		super(comPtr, bAddRef);
	}

	/**
	 * protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IDispatch interface pointer.
	 *
	 * @param comPtr The IUnknown pointer to create JCW object from.
	 */

	protected Connection(int comPtr) throws ComJniException
	{
		super(comPtr);
	}

	/**
	 * protected constructor that creates a new JCW object of the given
	 * interface by querying the provided IUnknown object.
	 *
	 * @param unk IUnknown object to create JCW object from.
	 */

	protected Connection(IUnknown unk) throws ComJniException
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
	protected Connection(int comPtr, boolean useQI, boolean releaseComPtr)
		throws ComJniException
	{
		super(comPtr, useQI, releaseComPtr);
	}



	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Connection.
	 * This is the constructor used to create new objects locally.
	 */

	public Connection(short Context) throws ComJniException
		{ super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID, com.obtenex.comjni.IDispatch.IID, Context), false); }

	/**
	 * Construct a new object of class com.garrevex.handyman.wrapper.ADODB.Connection. This is the
	 * constructor used to create new objects locally.
	 */

	public Connection() throws ComJniException
		{
			super(com.obtenex.comjni.ComLib.coCreateInstance(ClassID, com.obtenex.comjni.IDispatch.IID), false);
		}

}
