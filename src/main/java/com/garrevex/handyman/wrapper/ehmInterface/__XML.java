/*
 * Lists the callbacks that a listener of the XML object's events implements: import and export
 * success or failure, client sync readiness, and errors. Values arrive in one-element arrays, as
 * in the XML wrapper's calls.
 */
package com.garrevex.handyman.wrapper.ehmInterface;

import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/**
 * The events of the Handyman XML object.
 */
public interface __XML {

  Guid IID = new Guid("00000000-0000-0000-0000-000000000000");

  void importSucceeded() throws ComJniException;

  void importFailed() throws ComJniException;

  void exportSucceeded() throws ComJniException;

  void exportFailed() throws ComJniException;

  void clientSyncReady() throws ComJniException;

  void multiClientSyncReady(String[] str) throws ComJniException;

  void error(int[] errors, String[] str) throws ComJniException;
}
