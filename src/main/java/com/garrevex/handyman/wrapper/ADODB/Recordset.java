/*
 * Binds the _Recordset interface to a COM object that is either newly created from ClassID or
 * adopted from an existing pointer or IUnknown. The factory methods turn a zero pointer or a null
 * IUnknown into null instead of a wrapper. A list of event handlers connects Java listeners to
 * RecordsetEvents callbacks: each added listener gets its own handler, which is advised on add and
 * unadvised on remove.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.wrapper.ADODB.impl.RecordsetEventsHandlerImpl;
import com.garrevex.handyman.wrapper.ADODB.jcw._RecordsetJCW;

import java.util.Vector;

public class Recordset extends _RecordsetJCW implements  _Recordset
{
	public static Guid ClassID = new Guid(1333, (short) 0, (short) 16,
			new char[]{});

	//	These methods are used instead of constructors when an IUnknown
	//  needs to be cast to an IDispatch
	public static Recordset getRecordsetFromComPtr (int comPtr, boolean bAddRef) throws ComJniException {
		return comPtr==0 ? null : new Recordset (comPtr, bAddRef);
	}
	public static Recordset getRecordsetFromComPtr (int comPtr) throws ComJniException {
		return comPtr==0 ? null : new Recordset (comPtr);
	}
	public static Recordset getRecordsetFromUnknown (IUnknown unk) throws ComJniException {
		return unk==null ? null : new Recordset(unk);
	}

	// Wraps a COM pointer through QueryInterface, optionally releasing
	// the original pointer afterwards.
	public static Recordset convertComPtrToRecordset(int comPtr, boolean releaseComPtr) throws ComJniException {
		return comPtr==0 ? null : new Recordset (comPtr , true, releaseComPtr);
	}
	/////////////////////////////////////////////////////////////////////////////
	// Constructors. Note that these are hidden so that the factory methods
	// above are used instead.
	/////////////////////////////////////////////////////////////////////////////
	protected Recordset(int comPtr, boolean bAddRef) throws ComJniException {
		super(comPtr, bAddRef);
	}
	protected Recordset(int comPtr) throws ComJniException {
		super(comPtr);
	}
	protected Recordset(IUnknown unk) throws ComJniException {
		super(unk);
	}

	protected Recordset(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
		super(comPtr,useQI,releaseComPtr);
	}

	public Recordset(short Context) throws ComJniException
	{
		// bAddRef is false because under COM rules the pointer from coCreateInstance already
		// carries its own reference.
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID, Context), false);
	}

	public Recordset() throws ComJniException
	{
		super(ComLib.coCreateInstance(ClassID, IDispatch.IID), false);
	}

	////////////////////////////////////////////////////////////////////////////////////
	// RecordsetEvents Event-specific methods
	////////////////////////////////////////////////////////////////////////////////////

	Vector RecordsetEventsEventHandlers = new Vector();
	public void addRecordsetEventsListener(RecordsetEvents listener) throws ComJniException
	{
		// The handler is advised before it is stored, so if advise throws, the list is left
		// unchanged.
		RecordsetEventsHandlerImpl eHandler = new RecordsetEventsHandlerImpl(listener);
		eHandler.advise(this, RecordsetEvents.DIID);
		RecordsetEventsEventHandlers.addElement(eHandler);
	}

	public void removeRecordsetEventsListener(RecordsetEvents listener) throws ComJniException
	{
		// Listeners are matched by identity, not equals, and only the first match is handled; a
		// listener added twice (handlers H1 and H2) needs two removals, the first leaving H2
		// connected.
		for(int i=0;i<RecordsetEventsEventHandlers.size();i++) {
			if (((RecordsetEventsHandlerImpl)RecordsetEventsEventHandlers.elementAt(i)).listener==listener) {
				((RecordsetEventsHandlerImpl)RecordsetEventsEventHandlers.elementAt(i)).unAdvise(this);
				// unAdvise runs before this removal, so if it throws, the handler stays in the
				// list.
				RecordsetEventsEventHandlers.removeElementAt(i);
				return;
			}
		}
		// Reached only when no handler holds this listener, an empty list included.
		throw new IllegalArgumentException();
	}
}
