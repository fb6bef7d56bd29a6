/*
 * Exposes the COM _Report interface as Java calls. Each method puts its arguments into an array of
 * Variants and calls the inherited invoke with its own number, 1 to 13 in declaration order. It
 * then copies the arguments, possibly changed by the call, back into the caller's arrays and
 * releases every Variant it made. Parameters are one-element arrays for that reason: index 0 is
 * both what is sent and what the caller sees afterwards. The class keeps no fields of its own.
 */
package com.garrevex.handyman.wrapper.ehmInterface.jcw;

import com.garrevex.handyman.wrapper.ehmInterface._Report;
import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IUnknown;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;

/**
 * COM wrapper of the _Report interface.
 */
public class _ReportJCW extends IDispatchJCW implements _Report {

  /**
   * Unlike the other three constructors, passes no interface id to the base class.
   */
  protected _ReportJCW(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected _ReportJCW(int comPtr) throws ComJniException {
    super(comPtr, _Report.IID);
  }

  protected _ReportJCW(IUnknown unk) throws ComJniException {
    super(unk, _Report.IID);
  }

  /**
   * useQI is not read; the wrapper always asks for this interface.
   */
  protected _ReportJCW(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, _Report.IID, releaseComPtr);
  }

  /**
   * connectionString must have an element at index 0. An empty array throws
   * ArrayIndexOutOfBoundsException before invoke runs, and a null array throws
   * NullPointerException.
   */
  public void setConnectionString(String[] connectionString) throws ComJniException {
    Variant[] args = { new Variant(connectionString[0], (short) 8, true) };
    Variant rv = invoke(1, 0x0400, 1, args, null);
    // The copy-back comes before the release loop, and the Variants are not read after they are
    // released.
    connectionString[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  public void setClientId(String[] clientId) throws ComJniException {
    Variant[] args = { new Variant(clientId[0], (short) 8, true) };
    Variant rv = invoke(2, 0x0400, 1, args, null);
    clientId[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * The empty args array makes the release loop do nothing. A null return gives 0, so 0 means
   * either no value or an error number of 0.
   */
  public int getErrorNumber() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(3, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    int result = rv == null ? 0 : rv.getInt();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public String getErrorDescription() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(4, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    // Returns null when invoke gives no Variant, like every string result in this class.
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Sends type, then orderNo. After the call it overwrites type[0] from args[0] and orderNo[0]
   * from args[1], so both arrays need an element at index 0.
   */
  public String getReportList(int[] type, String[] orderNo) throws ComJniException {
    Variant[] args = { new Variant(type[0], (short) 3, true), new Variant(orderNo[0], (short) 8, true) };
    Variant rv = invoke(5, 0x0400, 1, args, null);
    type[0] = args[0].getInt();
    orderNo[0] = args[1].getString();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public void setShowDialogs(boolean[] show) throws ComJniException {
    // The boolean Variant takes no type code, unlike the string and int arguments. After invoke,
    // show[0] is replaced by the value read back.
    Variant[] args = { new Variant(show[0], true) };
    Variant rv = invoke(6, 0x0400, 1, args, null);
    show[0] = args[0].getBoolean();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  public void setShowSavedReport(boolean[] show) throws ComJniException {
    Variant[] args = { new Variant(show[0], true) };
    Variant rv = invoke(7, 0x0400, 1, args, null);
    show[0] = args[0].getBoolean();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * The order here is orderNo, then checklistId, the reverse of getReportList. The args indexes in
   * the copy-back must follow this order.
   */
  public String uRL_Checklist2(String[] orderNo, int[] checklistId) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true), new Variant(checklistId[0], (short) 3, true) };
    Variant rv = invoke(8, 0x0400, 1, args, null);
    orderNo[0] = args[0].getString();
    checklistId[0] = args[1].getInt();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public String uRL_OrderSummary2(String[] orderNo) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true) };
    Variant rv = invoke(9, 0x0400, 1, args, null);
    orderNo[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public String uRL_HoursListOrder2(String[] orderNo) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true) };
    Variant rv = invoke(10, 0x0400, 1, args, null);
    orderNo[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public String uRL_Declaration2(String[] orderNo) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true) };
    Variant rv = invoke(11, 0x0400, 1, args, null);
    orderNo[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  public void checklist_Add(String[] orderNo) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true) };
    Variant rv = invoke(12, 0x0400, 1, args, null);
    orderNo[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Member 13 takes no arguments, and any result is released without being read.
   */
  public void release() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(13, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }
}
