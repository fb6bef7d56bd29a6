/*
 * Wraps the Handyman XML COM object so Java code can call its dispatch members: connection
 * settings, import and export runs with their status and errors, order queries, and XML lists sent
 * to the object. Every method follows one pattern. It builds a Variant array from the arguments
 * and calls invoke with that method's own member number, 1 to 27 in declaration order. It copies
 * any by-reference values back into the caller's one-element arrays and releases every argument
 * Variant. It then takes the result from the returned Variant, using a default when none comes
 * back, and releases that Variant too. The class declares no instance fields.
 */
package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IDispatch;
import com.obtenex.comjni.Variant;
import com.obtenex.comjni.jcw.IDispatchJCW;
import com.obtenex.util.Guid;

/**
 * The Handyman XML COM object, which takes and gives the Handyman data as XML.
 */
public class XML extends IDispatchJCW implements IDispatch {

  /**
   * The class id of the Handyman XML object; it is not in the tree, so creating the object goes
   * through the COM registry and fails where Handyman is not installed.
   */
  public static Guid ClassID = new Guid("00000000-0000-0000-0000-000000000000");

  /** Interface id of the XML object's dispatch interface. */
  public static Guid IID = new Guid("00000000-0000-0000-0000-000000000000");

  /**
   * Creates a new COM instance from ClassID and IID and hands its pointer to the base wrapper with
   * the flag false. If creation fails, coCreateInstance throws ComJniException before the base
   * constructor runs.
   */
  public XML() throws ComJniException {
    super(ComLib.coCreateInstance(ClassID, IID), false);
  }

  /**
   * Sends the connection string as the single argument. Only element 0 of the array is read, so an
   * empty array throws ArrayIndexOutOfBoundsException, and a null array throws
   * NullPointerException, before any COM call.
   */
  public void setConnectionString(String[] connectionString) throws ComJniException {
    Variant[] args = { new Variant(connectionString[0], (short) 8, true) };
    Variant rv = invoke(1, 0x0400, 1, args, null);
    // Element 0 is overwritten with the value the object left in the argument, so after the call
    // the caller's array may no longer hold what it passed in.
    connectionString[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Same pattern as setConnectionString, but for the client id; element 0 receives the value found
   * after the call.
   */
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
   * Returns the object's error number; when invoke gives back no Variant the result is 0, so a 0
   * cannot tell a returned zero from a missing value.
   */
  public int getErrorNumber() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(3, 0x0400, 1, args, null);
    // With an empty argument array this loop runs zero times.
    for (Variant arg : args) {
      arg.release();
    }
    // The int is read before rv.release(), so it is taken while the Variant still holds it.
    int result = rv == null ? 0 : rv.getInt();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Returns the error message text, or null when invoke gives back no Variant.
   */
  public String getErrorMessage() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(4, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Returns the int from member 5, or 0 when nothing comes back.
   */
  public int exportDataReady() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(5, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    int result = rv == null ? 0 : rv.getInt();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Calls member 6 and returns its boolean; a missing return value counts as false, the same as a
   * returned false.
   */
  public boolean export() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(6, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    boolean result = rv == null ? false : rv.getBoolean();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Calls member 7 and, like export, returns false when no Variant comes back.
   */
  public boolean import_() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(7, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    boolean result = rv == null ? false : rv.getBoolean();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Calls member 8 with no arguments; any return value is released unread.
   */
  public void exportComplete() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(8, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Like exportComplete, but calls member 9.
   */
  public void exportInComplete() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(9, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Like exportComplete, but calls member 10.
   */
  public void importComplete() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(10, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Like exportComplete, but calls member 11.
   */
  public void importInComplete() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(11, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Like exportComplete, but calls member 12.
   */
  public void clean() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(12, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Returns the int from member 13, or 0 when nothing comes back.
   */
  public int getExportStatus() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(13, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    int result = rv == null ? 0 : rv.getInt();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Returns the order list text from member 14, or null when nothing comes back.
   */
  public String getXMLOrderList() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(14, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Passes the order number and six boolean flags as seven arguments, then copies all seven back.
   * Every array must therefore have an element 0, and any of them may change. Returns the text
   * from member 15, or null.
   */
  public String queryOrder(String[] orderNo, boolean[] participantList, boolean[] descriptionList, boolean[] materialList, boolean[] hourList, boolean[] checklistList, boolean[] documentList) throws ComJniException {
    Variant[] args = { new Variant(orderNo[0], (short) 8, true), new Variant(participantList[0], true), new Variant(descriptionList[0], true), new Variant(materialList[0], true), new Variant(hourList[0], true), new Variant(checklistList[0], true), new Variant(documentList[0], true) };
    Variant rv = invoke(15, 0x0400, 1, args, null);
    // Positions must line up: args[0] is the order number, and args[1] to args[6] follow the
    // parameter order from participantList to documentList, so hourList, for example, is args[4].
    orderNo[0] = args[0].getString();
    participantList[0] = args[1].getBoolean();
    descriptionList[0] = args[2].getBoolean();
    materialList[0] = args[3].getBoolean();
    hourList[0] = args[4].getBoolean();
    checklistList[0] = args[5].getBoolean();
    documentList[0] = args[6].getBoolean();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Sends documentId and returnType as two int arguments, copies both back into element 0 of their
   * arrays, and returns the text from member 16, or null.
   */
  public String getOrderDocument(int[] documentId, int[] returnType) throws ComJniException {
    Variant[] args = { new Variant(documentId[0], (short) 3, true), new Variant(returnType[0], (short) 3, true) };
    Variant rv = invoke(16, 0x0400, 1, args, null);
    documentId[0] = args[0].getInt();
    returnType[0] = args[1].getInt();
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Calls member 17 and returns its int, or 0 when nothing comes back; this is a dispatch call,
   * apart from the Variant releases it performs.
   */
  public int release() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(17, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    int result = rv == null ? 0 : rv.getInt();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Returns the message list text from member 18, or null when nothing comes back.
   */
  public String getXMLMessageList() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(18, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    String result = rv == null ? null : rv.getString();
    if (rv != null) {
      rv.release();
    }
    return result;
  }

  /**
   * Calls member 19 with no arguments; any return value is released unread.
   */
  public void enableSyncEvent() throws ComJniException {
    Variant[] args = {};
    Variant rv = invoke(19, 0x0400, 1, args, null);
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Sends the customer list XML as one argument to member 20 and writes the value found after the
   * call back into xml[0]. The setXML methods below differ only in their member number.
   */
  public void setXMLCustomerList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(20, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 21.
   */
  public void setXMLDepartmentList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(21, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 22.
   */
  public void setXMLEmployeeList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(22, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 23.
   */
  public void setXMLGroupList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(23, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 24.
   */
  public void setXMLOrderList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(24, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 25.
   */
  public void setXMLSalaryCodeList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(25, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 26.
   */
  public void setXMLStoreList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(26, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * As setXMLCustomerList, but with member 27.
   */
  public void setXMLWholesalerList(String[] xml) throws ComJniException {
    Variant[] args = { new Variant(xml[0], (short) 8, true) };
    Variant rv = invoke(27, 0x0400, 1, args, null);
    xml[0] = args[0].getString();
    for (Variant arg : args) {
      arg.release();
    }
    if (rv != null) {
      rv.release();
    }
  }

  /**
   * Events of the XML object reach the listener through its connection point, which only the
   * Windows COM bridge gives; without it this fails with ComJniException.
   */
  public void add__XMLListener(__XML listener) throws ComJniException {
    throw new ComJniException("The COM bridge gives no connection point for the __XML events");
  }
}
