/*
 * Declares the dispatch members of the Handyman XML object and the IID under which XML requests
 * them from COM. Parameters are one-element arrays, so each value can be sent and the possibly
 * changed value handed back. A null or empty array fails in the XML class before any COM call is
 * made.
 */
package com.garrevex.handyman.jacozoom.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.IDispatch;
import com.obtenex.util.Guid;

/**
 * The dispatch interface of the Handyman XML COM object.
 */
public interface _XML extends IDispatch {

  /**
   * XML passes this IID together with ClassID when it creates the object, so it has to name an
   * interface that the COM class exposes.
   */
  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");

  void setConnectionString(String[] connectionString) throws ComJniException;

  void setClientId(String[] clientId) throws ComJniException;

  int getErrorNumber() throws ComJniException;

  String getErrorMessage() throws ComJniException;

  int exportDataReady() throws ComJniException;

  boolean export() throws ComJniException;

  /**
   * The underscore is there because import is a reserved word in Java.
   */
  boolean import_() throws ComJniException;

  void exportComplete() throws ComJniException;

  void exportInComplete() throws ComJniException;

  void importComplete() throws ComJniException;

  void importInComplete() throws ComJniException;

  void clean() throws ComJniException;

  int getExportStatus() throws ComJniException;

  String getXMLOrderList() throws ComJniException;

  /**
   * Takes the order number followed by six flags, in the order XML sends them and reads them back.
   */
  String queryOrder(String[] orderNo, boolean[] participantList, boolean[] descriptionList, boolean[] materialList, boolean[] hourList, boolean[] checklistList, boolean[] documentList) throws ComJniException;

  String getOrderDocument(int[] documentId, int[] returnType) throws ComJniException;

  /**
   * This is a member of the COM interface, which XML reaches through invoke. It is separate from
   * the release calls made on the Variants.
   */
  int release() throws ComJniException;

  int getImportStatus() throws ComJniException;

  String getXMLPurchaseOrderList() throws ComJniException;

  String getXMLSalaryCodeList() throws ComJniException;

  String getXMLStoreList() throws ComJniException;

  String getXMLStoreMovementList() throws ComJniException;

  String queryChecklistList() throws ComJniException;

  void setXMLCustomerList(String[] xml) throws ComJniException;

  void setXMLDepartmentList(String[] xml) throws ComJniException;

  void setXMLEmployeeList(String[] xml) throws ComJniException;

  void setXMLGroupList(String[] xml) throws ComJniException;

  void setXMLOrderList(String[] xml) throws ComJniException;

  void setXMLSalaryCodeList(String[] xml) throws ComJniException;

  void setXMLStoreList(String[] xml) throws ComJniException;

  void setXMLWholesalerList(String[] xml) throws ComJniException;

  void setXMLChecklistList(String[] xml) throws ComJniException;

  void setXMLDictionaryList(String[] xml) throws ComJniException;

  void setXMLPackageList(String[] xml) throws ComJniException;

  void setXMLStoreMovementList(String[] xml) throws ComJniException;

  void setXMLSettings(String[] xml) throws ComJniException;
}
