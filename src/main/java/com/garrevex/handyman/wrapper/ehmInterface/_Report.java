/*
 * Declares the report object's calls as an IDispatch interface. As in the XML wrapper, every value
 * goes in through a one-element array, so an implementation can write back into element 0 and the
 * caller then sees the new value; an empty array cannot carry a value. Results come back as int or
 * String, and every call may throw ComJniException.
 */
package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The Handyman report COM interface.
 */
public interface _Report extends IDispatch {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");

  void setConnectionString(String[] connectionString) throws ComJniException;

  void setClientId(String[] clientId) throws ComJniException;

  int getErrorNumber() throws ComJniException;

  String getErrorDescription() throws ComJniException;

  /**
   * Both the report type and the order number travel in one-element arrays, so each may hold a
   * different value after the call.
   */
  String getReportList(int[] type, String[] orderNo) throws ComJniException;

  void setShowDialogs(boolean[] show) throws ComJniException;

  void setShowSavedReport(boolean[] show) throws ComJniException;

  String uRL_Checklist2(String[] orderNo, int[] checklistId) throws ComJniException;

  String uRL_OrderSummary2(String[] orderNo) throws ComJniException;

  String uRL_HoursListOrder2(String[] orderNo) throws ComJniException;

  String uRL_Declaration2(String[] orderNo) throws ComJniException;

  void checklist_Add(String[] orderNo) throws ComJniException;

  void release() throws ComJniException;
}
