package com.garrevex.handyman.wrapper.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/*!	\class		Error
	\brief		JCW class wrapper for dual interface class Error.
				Represents a error object.
	- CLSID			:	none
*/
public interface Error extends IDispatch
{
	public static Guid DIID = new Guid(1280, (short) 0, (short) 16,
			new char[]{});

	//	Implements com.obtenex.comjni.IDispatch

	public int getNumber () throws ComJniException;
	public String getSource () throws ComJniException;
	public String getDescription () throws ComJniException;
	public String getHelpFile () throws ComJniException;
	public int getHelpContext () throws ComJniException;
	public String getSQLState () throws ComJniException;
	public int getNativeError () throws ComJniException;
}
