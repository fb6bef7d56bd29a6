/*
 * Holds a Jernia merchandise-group processor whose processSource method does nothing with its
 * input.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.jernia;

import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;

public class ImportJerniaMerchandiseGroups {

  public void processSource( byte[] source ) throws ProcessingException {
  }
}
