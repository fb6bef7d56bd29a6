/*
 * Read-only IDispatch interface over one error record: every member is a getter for its number,
 * source, description, help file and context, SQL state and native error code. Within this
 * package, an unqualified Error refers to this interface rather than java.lang.Error.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

public interface Error extends IDispatch {
  Guid IID = new Guid(1280, (short) 0, (short) 16, new char[] {});

  int getNumber() throws ComJniException;

  String getSource() throws ComJniException;

  String getDescription() throws ComJniException;

  String getHelpFile() throws ComJniException;

  int getHelpContext() throws ComJniException;

  String getSQLState() throws ComJniException;

  int getNativeError() throws ComJniException;
}
