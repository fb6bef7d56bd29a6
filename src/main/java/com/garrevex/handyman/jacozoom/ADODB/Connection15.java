/*
 * Base connection interface under its own IID. It covers the connection string and timeouts,
 * opening and closing, running command text directly into a _Recordset, transaction control, the
 * Errors collection, and the provider, mode, cursor location, isolation level and attribute
 * settings. The open and execute overloads each add one trailing parameter to the previous one.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface Connection15 extends _ADO {
  Guid IID = new Guid(1301, (short) 0, (short) 16, new char[] {});

  String getConnectionString() throws ComJniException;

  void setConnectionString(String rhs) throws ComJniException;

  int getCommandTimeout() throws ComJniException;

  void setCommandTimeout(int rhs) throws ComJniException;

  int getConnectionTimeout() throws ComJniException;

  void setConnectionTimeout(int rhs) throws ComJniException;

  String getVersion() throws ComJniException;

  void close() throws ComJniException;

  _Recordset execute(String commandText) throws ComJniException;

  _Recordset execute(String commandText, Variant[] recordsAffected)
      throws ComJniException;

  _Recordset execute(String commandText, Variant[] recordsAffected,
      int options) throws ComJniException;

  /**
   * beginTrans returns an int, while commitTrans and rollbackTrans return nothing.
   */
  int beginTrans() throws ComJniException;

  void commitTrans() throws ComJniException;

  void rollbackTrans() throws ComJniException;

  void open() throws ComJniException;

  void open(String connectionString) throws ComJniException;

  void open(String connectionString, String userId) throws ComJniException;

  void open(String connectionString, String userId, String password)
      throws ComJniException;

  void open(String connectionString, String userId, String password,
      int options) throws ComJniException;

  Errors getErrors() throws ComJniException;

  String getDefaultDatabase() throws ComJniException;

  void setDefaultDatabase(String rhs) throws ComJniException;

  int getIsolationLevel() throws ComJniException;

  void setIsolationLevel(int rhs) throws ComJniException;

  int getAttributes() throws ComJniException;

  void setAttributes(int rhs) throws ComJniException;

  int getCursorLocation() throws ComJniException;

  void setCursorLocation(int rhs) throws ComJniException;

  int getMode() throws ComJniException;

  void setMode(int rhs) throws ComJniException;

  String getProvider() throws ComJniException;

  void setProvider(String rhs) throws ComJniException;

  int getState() throws ComJniException;

  /**
   * openSchema takes the schema as an int, then optionally a criteria Variant and a schema ID
   * Variant; like execute, it returns a _Recordset.
   */
  _Recordset openSchema(int schema) throws ComJniException;

  _Recordset openSchema(int schema, Variant criteria) throws ComJniException;

  _Recordset openSchema(int schema, Variant criteria, Variant schemaID)
      throws ComJniException;
}
