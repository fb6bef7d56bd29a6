/*
 * Declares the same nine connection events as ConnectionEvents, but as an IUnknown-derived
 * interface with its own IID. Every method returns void and may throw ComJniException, instead of
 * returning an int. Parameter order matches ConnectionEvents method for method; only the names
 * differ, such as ptrError for pError. Connection does not use this interface, and listener
 * registration there goes through ConnectionEvents.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;

public interface ConnectionEventsVt extends IUnknown {
  Guid IID = new Guid(1026, (short) 0, (short) 16, new char[] {});

  void infoMessage(Error ptrError, int[] adStatus, _Connection ptrConnection)
      throws ComJniException;

  void beginTransComplete(int transactionLevel, Error ptrError, int[] adStatus,
      _Connection ptrConnection) throws ComJniException;

  void commitTransComplete(Error ptrError, int[] adStatus,
      _Connection ptrConnection) throws ComJniException;

  void rollbackTransComplete(Error ptrError, int[] adStatus,
      _Connection ptrConnection) throws ComJniException;

  void willExecute(String[] source, int[] cursorType, int[] lockType,
      int[] options, int[] adStatus, _Command ptrCommand,
      _Recordset ptrRecordset, _Connection ptrConnection)
      throws ComJniException;

  void executeComplete(int recordsAffected, Error ptrError, int[] adStatus,
      _Command ptrCommand, _Recordset ptrRecordset,
      _Connection ptrConnection) throws ComJniException;

  void willConnect(String[] connectionString, String[] userId,
      String[] password, int[] options, int[] adStatus,
      _Connection ptrConnection) throws ComJniException;

  void connectComplete(Error ptrError, int[] adStatus, _Connection ptrConnection)
      throws ComJniException;

  void disconnect(int[] adStatus, _Connection ptrConnection)
      throws ComJniException;
}
