/*
 * Pairs an import file with an ImportStrategy; doImport first registers this importer with the
 * strategy, so the strategy can read the file through getData, and then runs it.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.olfi.modules.imports.strategy.ImportStrategy;

import java.io.File;

public class PZFileImporter {

  private File importData;
  private ImportStrategy importStrategy;

  public PZFileImporter(File importData, ImportStrategy importStrategy) {
    this.importData = importData;
    this.importStrategy = importStrategy;
  }

  public void doImport() {
    importStrategy.setFileReader(this);
    importStrategy.doImport();
  }

  public File getData() {
    return importData;
  }
}
