/*
 * Casts the wrapped import result to EdiOrder, which throws if it is another type, and otherwise
 * always returns true.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;

public class AutofaktAutoImporter {

  public static boolean processAutofaktAuto(final ImportResultWrapper resultWrapper) {
    final EdiOrder order = (EdiOrder) resultWrapper.getResultObject();
    return true;
  }
}
