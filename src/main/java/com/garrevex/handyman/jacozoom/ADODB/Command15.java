/*
 * Base command interface under its own IID. It has getters and setters for the active connection,
 * command text, timeout, prepared flag, command type and name, plus execution and parameter
 * creation. The active connection can be set either from a _Connection through
 * setRefActiveConnection or from a Variant through setActiveConnection.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface Command15 extends _ADO {
  Guid IID = new Guid(1288, (short) 0, (short) 16, new char[] {});

  _Connection getActiveConnection() throws ComJniException;

  void setRefActiveConnection(_Connection rhs) throws ComJniException;

  void setActiveConnection(Variant rhs) throws ComJniException;

  String getCommandText() throws ComJniException;

  void setCommandText(String rhs) throws ComJniException;

  int getCommandTimeout() throws ComJniException;

  void setCommandTimeout(int rhs) throws ComJniException;

  boolean getPrepared() throws ComJniException;

  void setPrepared(boolean rhs) throws ComJniException;

  /**
   * Each execute overload adds one trailing argument: first a records-affected array, then a
   * parameters array, then an int options value; all return a _Recordset.
   */
  _Recordset execute() throws ComJniException;

  _Recordset execute(Variant[] recordsAffected) throws ComJniException;

  _Recordset execute(Variant[] recordsAffected, Variant[] parameters)
      throws ComJniException;

  _Recordset execute(Variant[] recordsAffected, Variant[] parameters,
      int options) throws ComJniException;

  /**
   * The createParameter overloads likewise grow one argument at a time, from none up to name,
   * type, direction, size and value, each returning a _Parameter.
   */
  _Parameter createParameter() throws ComJniException;

  _Parameter createParameter(String name) throws ComJniException;

  _Parameter createParameter(String name, int type) throws ComJniException;

  _Parameter createParameter(String name, int type, int direction)
      throws ComJniException;

  _Parameter createParameter(String name, int type, int direction, int size)
      throws ComJniException;

  _Parameter createParameter(String name, int type, int direction, int size,
      Variant value) throws ComJniException;

  Parameters getParameters() throws ComJniException;

  void setCommandType(int rhs) throws ComJniException;

  int getCommandType() throws ComJniException;

  String getName() throws ComJniException;

  void setName(String rhs) throws ComJniException;
}
