/*
 * Declares the Handyman report dispatch members and the IID that _ReportJCW requests. Each
 * argument is a one-element array, and the wrapper overwrites its slot with the value it holds
 * after the call, so a caller passing an order number may get a different one back.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The Handyman report COM interface.
 */
public interface _Report extends IDispatch {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");

  void setClientId(String[] clientId) throws ComJniException;

  /**
   * Takes the type before the order number, which is the order in which _ReportJCW sends them.
   */
  String getReportList(int[] type, String[] orderNo) throws ComJniException;

  String uRL_Checklist2(String[] orderNo, int[] checklistId) throws ComJniException;

  String uRL_OrderSummary2(String[] orderNo) throws ComJniException;

  String uRL_HoursListOrder2(String[] orderNo) throws ComJniException;

  String uRL_Declaration2(String[] orderNo) throws ComJniException;

  /**
   * Both add methods return an integer, which is 0 when no result comes back.
   */
  int checklist_Add(String[] orderNo) throws ComJniException;

  int release() throws ComJniException;

  boolean checklist_Delete(String[] orderNo, int[] checklistId) throws ComJniException;

  int document_Add(String[] orderNo) throws ComJniException;

  boolean document_Delete(String[] orderNo, int[] documentId) throws ComJniException;

  String uRL_OrderConfirmation2(String[] orderNo) throws ComJniException;
}
