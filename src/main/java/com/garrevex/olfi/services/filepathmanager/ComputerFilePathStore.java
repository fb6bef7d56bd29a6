/*
 * Saves and reads file chooser paths as global property-store values in category
 * "FileChooserAction", storing a File as its absolute path and rebuilding it on read.
 */
package com.garrevex.olfi.services.filepathmanager;

import com.garrevex.core.FilePathStore;
import com.garrevex.core.config.ConfigManager;

import java.io.File;

public class ComputerFilePathStore implements FilePathStore {

   /**
    * {@inheritDoc}
    */
   @Override
   public File getFile(String id, File defaultValue) {

      String def = defaultValue != null ? defaultValue.getAbsolutePath() : null;
      // The default is passed as an absolute path, so the stored value comes back if present,
      // otherwise the default; null results only when neither exists.
      String valueNotNull = ConfigManager.getPropertyStore().getGlobalValue(id, "FileChooserAction", def);
      if (valueNotNull == null) {
         return null;
      }

      return new File(valueNotNull);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public File setFile(String id, File file) {

      if (file != null) {
         ConfigManager.getPropertyStore().putGlobalValue(id, file.getAbsolutePath(), "FileChooserAction");
      } else {
         // A null file is written as a null global value rather than removed, and the argument is
         // returned unchanged.
         ConfigManager.getPropertyStore().putGlobalValue(id, null, "FileChooserAction");
      }

      return file;
   }
}
