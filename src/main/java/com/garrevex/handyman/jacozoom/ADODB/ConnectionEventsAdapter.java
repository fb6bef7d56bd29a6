/*
 * No-op implementation of ConnectionEvents: every callback ignores its arguments and returns 0, so
 * a listener can extend it and override only the events it needs. Nothing here writes to adStatus
 * or the other array arguments, so any event that is not overridden leaves them as the caller
 * passed them. Passing such a subclass to Connection.addConnectionEventsListener is enough to
 * register it.
 */
package com.garrevex.handyman.jacozoom.ADODB;

public class ConnectionEventsAdapter implements ConnectionEvents {
  public int infoMessage(Error pError, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int beginTransComplete(int TransactionLevel, Error pError, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int commitTransComplete(Error pError, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int rollbackTransComplete(Error pError, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int willExecute(String[] Source, int[] CursorType, int[] LockType, int[] Options, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection) {
    return 0;
  }

  public int executeComplete(int RecordsAffected, Error pError, int[] adStatus, _Command pCommand, _Recordset pRecordset, _Connection pConnection) {
    return 0;
  }

  public int willConnect(String[] ConnectionString, String[] UserID, String[] Password, int[] Options, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int connectComplete(Error pError, int[] adStatus, _Connection pConnection) {
    return 0;
  }

  public int disconnect(int[] adStatus, _Connection pConnection) {
    return 0;
  }
}
