/*
 * Concrete wrapper for the Connection COM class. It has the same null-returning factories and
 * coCreateInstance constructors as Command, and it also keeps a list of event handlers so Java
 * listeners can subscribe to ConnectionEvents. Each added listener gets its own
 * ConnectionEventsHandlerImpl, advised on this connection under ConnectionEvents.DIID; removing
 * the listener unadvises and drops that handler.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.impl.ConnectionEventsHandlerImpl;
import com.garrevex.handyman.jacozoom.ADODB.jcw._ConnectionJCW;

import java.util.Vector;

public class Connection extends _ConnectionJCW implements _Connection {
  public static Guid ClassID = new Guid(1300, (short) 0, (short) 16, new char[] {});

  public static Connection getConnectionFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
    return (comPtr == 0) ? null : new Connection(comPtr, bAddRef);
  }

  public static Connection getConnectionFromComPtr(int comPtr) throws ComJniException {
    return (comPtr == 0) ? null : new Connection(comPtr);
  }

  public static Connection getConnectionFromUnknown(IUnknown unk) throws ComJniException {
    return (unk == null) ? null : new Connection(unk);
  }

  public static Connection convertComPtrToConnection(int comPtr, boolean releaseComPtr) throws ComJniException {
    return (comPtr == 0) ? null : new Connection(comPtr, true, releaseComPtr);
  }

  protected Connection(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected Connection(int comPtr) throws ComJniException {
    super(comPtr);
  }

  protected Connection(IUnknown unk) throws ComJniException {
    super(unk);
  }

  protected Connection(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, useQI, releaseComPtr);
  }

  public Connection(short Context) throws ComJniException {
    super(ComLib.coCreateInstance(ClassID, _Connection.IID, Context), false);
  }

  public Connection() throws ComJniException {
    super(ComLib.coCreateInstance(ClassID, _Connection.IID), false);
  }

  /**
   * Holds one handler per successful add, in add order; adding the same listener twice yields two
   * entries, and each needs its own remove call.
   */
  Vector eventHandlers = new Vector();

  public void addConnectionEventsListener(ConnectionEvents listener) throws ComJniException {
    ConnectionEventsHandlerImpl eHandler = new ConnectionEventsHandlerImpl(listener);
    // Advising happens before the handler is stored, so if advise throws, nothing is added to
    // eventHandlers.
    eHandler.advise(this, ConnectionEvents.DIID);
    eventHandlers.addElement(eHandler);
  }

  public void removeConnectionEventsListener(ConnectionEvents listener) throws ComJniException {
    for (int i = 0; i < eventHandlers.size(); i++) {
      // Listeners are matched by identity, not equals, and only the first matching handler is
      // unadvised and removed.
      if(((ConnectionEventsHandlerImpl)eventHandlers.elementAt(i)).listener == listener) {
        ((ConnectionEventsHandlerImpl)eventHandlers.elementAt(i)).unAdvise(this);
        eventHandlers.removeElementAt(i);
        return;
      }
    }
    // Reached only when no stored handler holds this listener, including when it was already
    // removed.
    throw new IllegalArgumentException();
  }
}
