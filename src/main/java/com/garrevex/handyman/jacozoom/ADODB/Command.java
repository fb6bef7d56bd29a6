/*
 * Concrete wrapper for the Command COM class. Its static factories wrap an existing interface
 * pointer or IUnknown, and its public constructors obtain a new instance pointer from
 * ComLib.coCreateInstance using ClassID and _Command.IID. Every factory returns null instead of
 * throwing when given a zero pointer or a null unknown, so callers must check the result.
 */
package com.garrevex.handyman.jacozoom.ADODB;

import com.obtenex.comjni.ComJniException;
import com.obtenex.comjni.ComLib;
import com.obtenex.comjni.IUnknown;
import com.obtenex.util.Guid;
import com.garrevex.handyman.jacozoom.ADODB.jcw._CommandJCW;

public class Command extends _CommandJCW implements _Command {
  public static Guid ClassID = new Guid(1287, (short) 0, (short) 16, new char[] {});

  public static Command getCommandFromComPtr(int comPtr, boolean bAddRef) throws ComJniException {
    return (comPtr == 0) ? null : new Command(comPtr, bAddRef);
  }

  public static Command getCommandFromComPtr(int comPtr) throws ComJniException {
    return (comPtr == 0) ? null : new Command(comPtr);
  }

  public static Command getCommandFromUnknown(IUnknown unk) throws ComJniException {
    return (unk == null) ? null : new Command(unk);
  }

  /**
   * Unlike the other factories, this passes useQI as true, along with the caller's choice of
   * whether to release the incoming pointer.
   */
  public static Command convertComPtrToCommand(int comPtr, boolean releaseComPtr) throws ComJniException {
    return (comPtr == 0) ? null : new Command(comPtr, true, releaseComPtr);
  }

  protected Command(int comPtr, boolean bAddRef) throws ComJniException {
    super(comPtr, bAddRef);
  }

  protected Command(int comPtr) throws ComJniException {
    super(comPtr);
  }

  protected Command(IUnknown unk) throws ComJniException {
    super(unk);
  }

  protected Command(int comPtr, boolean useQI, boolean releaseComPtr) throws ComJniException {
    super(comPtr, useQI, releaseComPtr);
  }

  /**
   * Context is forwarded to coCreateInstance, and the returned pointer is handed on with bAddRef
   * false.
   */
  public Command(short Context) throws ComJniException {
    super(ComLib.coCreateInstance(ClassID, _Command.IID, Context), false);
  }

  public Command() throws ComJniException {
    super(ComLib.coCreateInstance(ClassID, _Command.IID), false);
  }
}
