/*
 * Static factory for PZFileImporter; the private constructor prevents instances, and the single
 * method pairs a file with the order import strategy.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.olfi.modules.imports.strategy.EvaticOrderImportStrategy;

import java.io.File;

public class PZFileImporterFactory {

  private PZFileImporterFactory() {
  }

  public static PZFileImporter createEvaticOrderImporter(File importFile) {
    return new PZFileImporter(importFile, new EvaticOrderImportStrategy());
  }
}
