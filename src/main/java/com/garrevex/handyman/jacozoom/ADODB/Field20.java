/*
 * Field interface that repeats every Field15 method instead of inheriting it, since both extend
 * _ADO directly. It adds a data format object plus setters for precision, numeric scale, type,
 * defined size and attributes. Because Field extends this and not Field15, a Field value cannot be
 * assigned to a Field15 variable without a cast.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.util.Guid;

public interface Field20 extends _ADO {
  Guid IID = new Guid(1356, (short) 0, (short) 16, new char[] {});

  int getActualSize() throws ComJniException;

  int getAttributes() throws ComJniException;

  int getDefinedSize() throws ComJniException;

  String getName() throws ComJniException;

  int getType() throws ComJniException;

  Variant getValue() throws ComJniException;

  void setValue(Variant rhs) throws ComJniException;

  byte getPrecision() throws ComJniException;

  byte getNumericScale() throws ComJniException;

  void appendChunk(Variant data) throws ComJniException;

  Variant getChunk(int length) throws ComJniException;

  Variant getOriginalValue() throws ComJniException;

  Variant getUnderlyingValue() throws ComJniException;

  /**
   * The data format is a bare IUnknown, replaced only by reference through setRefDataFormat, with
   * no plain setter.
   */
  IUnknown getDataFormat() throws ComJniException;

  void setRefDataFormat(IUnknown rhs) throws ComJniException;

  void setPrecision(byte rhs) throws ComJniException;

  void setNumericScale(byte rhs) throws ComJniException;

  void setType(int rhs) throws ComJniException;

  void setDefinedSize(int rhs) throws ComJniException;

  void setAttributes(int rhs) throws ComJniException;
}
