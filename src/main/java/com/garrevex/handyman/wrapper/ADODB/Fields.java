/*
 * A collection of fields addressed by a Variant index, which can hold a position or a name. It
 * counts, fetches and deletes members and offers two families of append calls, then adds update,
 * resync and cancelUpdate for pending changes to the collection.
 */
package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

/*!	\class		Fields
	\brief		JCW class wrapper for dual interface class Fields.
	- CLSID			:	none
*/
public interface Fields extends IDispatch
{
	public static Guid DIID = new Guid(1380, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getCount () throws ComJniException;
	public void refresh () throws ComJniException;
	public Field getItem (Variant index) throws ComJniException;
	public void _Append (String name, int type) throws ComJniException;
	public void _Append (String name, int type, int definedSize) throws ComJniException;
	public void _Append (String name, int type, int definedSize, int attrib) throws ComJniException;
	public void delete (Variant index) throws ComJniException;
	public void append (String name, int type) throws ComJniException;
	public void append (String name, int type, int definedSize) throws ComJniException;
	public void append (String name, int type, int definedSize, int attrib) throws ComJniException;
	/**
	 * Only append has a five-argument form that also supplies the field's value; the shorter
	 * overloads of both append and _Append simply leave trailing arguments out.
	 */
	public void append (String name, int type, int definedSize, int attrib, Variant fieldVal) throws ComJniException;
	public void update () throws ComJniException;
	public void resync () throws ComJniException;
	public void resync (int resyncValues) throws ComJniException;
	public void cancelUpdate () throws ComJniException;
}
