/*
 * Callback contract a listener implements to receive connection events, identified by the DIID
 * constant that Connection passes when it advises a handler. Each callback returns an int and
 * receives status as an int array along with the originating _Connection. The will-callbacks also
 * get String and int arrays for the connection or command settings.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.util.Guid;

public interface ConnectionEvents {
  Guid DIID = new Guid(1024, (short) 0, (short) 16, new char[] {});

  int infoMessage(Error pError, int[] adStatus, _Connection pConnection);

  int beginTransComplete(int TransactionLevel, Error pError, int[] adStatus,
      _Connection pConnection);

  int commitTransComplete(Error pError, int[] adStatus, _Connection pConnection);

  int rollbackTransComplete(Error pError, int[] adStatus,
      _Connection pConnection);

  int willExecute(String[] Source, int[] CursorType, int[] LockType,
      int[] Options, int[] adStatus, _Command pCommand, _Recordset pRecordset,
      _Connection pConnection);

  int executeComplete(int RecordsAffected, Error pError, int[] adStatus,
      _Command pCommand, _Recordset pRecordset, _Connection pConnection);

  int willConnect(String[] ConnectionString, String[] UserID, String[] Password,
      int[] Options, int[] adStatus, _Connection pConnection);

  int connectComplete(Error pError, int[] adStatus, _Connection pConnection);

  int disconnect(int[] adStatus, _Connection pConnection);
}
