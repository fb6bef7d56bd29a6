/*
 * Resolves and stores the remittance output file and input folder for each database. Entries in
 * the network file store are keyed by the current server's database name joined by an underscore
 * to remitOut or remitIn. Each getter passes a per-database user preference to the store as its
 * fallback. When the store still yields null, the getter returns a relative default path.
 */
package com.garrevex.olfi.modules.remittering.ny;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.domain.Constants;

import java.io.File;

public class RemitConfig {

  public static final String REMIT_OUT_KEY = "remitOut";
  public static final String REMIT_IN_KEY = "remitIn";

  public static File getOutputFile() {

    String outFileString = Workbench.userPreferences().get(Constants.currentserver.getDatabaseName() + "Oppdragskatalog", null);
    // Only the parent directory of the Oppdragskatalog preference is passed to the store as the
    // default, not the preference path itself.
    File file = FilePathManager.getNetworkStore().getFile(Constants.currentserver.getDatabaseName() + "_" + REMIT_OUT_KEY, outFileString != null ? new File(outFileString).getParentFile() : null);
    if (file == null) {
      return new File("remitUt");
    } else {
      return file;
    }
  }

  public static void setOutputFile(String path) {
    FilePathManager.getNetworkStore().setFile(Constants.currentserver.getDatabaseName() + "_" + RemitConfig.REMIT_OUT_KEY, new File(path));
  }

  public static File getInputFolder() {
    String inFileString = Workbench.userPreferences().get(Constants.currentserver.getDatabaseName() + "Returkatalog", null);
    // Unlike the output lookup, the Returkatalog preference is passed as the default unchanged.
    File file = FilePathManager.getNetworkStore().getFile(Constants.currentserver.getDatabaseName() + "_" + REMIT_IN_KEY, inFileString != null ? new File(inFileString) : null);
    if (file == null) {
      return new File("remitInn");
    } else {
      return file;
    }
  }

  public static void setInputFolder(String path) {
    FilePathManager.getNetworkStore().setFile(Constants.currentserver.getDatabaseName() + "_" + RemitConfig.REMIT_IN_KEY, new File(path));
  }
}
