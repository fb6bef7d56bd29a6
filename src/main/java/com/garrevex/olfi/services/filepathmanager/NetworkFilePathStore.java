/*
 * Saves and reads file chooser paths in category "FileChooserAction" with both user and client
 * scoping turned off, so every user and client shares one value per id.
 */
package com.garrevex.olfi.services.filepathmanager;

import com.garrevex.core.FilePathStore;
import com.garrevex.core.config.ConfigManager;

import java.io.File;

public class NetworkFilePathStore implements FilePathStore {

   /**
    * {@inheritDoc}
    */
   @Override
   public File getFile(String id, File defaultValue) {
      String def = defaultValue != null ? defaultValue.getAbsolutePath() : null;
      // Returns the stored path, or else the default's absolute path; null only when both are
      // absent.
      String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(false, false, id, "FileChooserAction", def);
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
         ConfigManager.getPropertyStore().putValue(false, false, id, file.getAbsolutePath(), "FileChooserAction");
      } else {
         // Clearing removes the shared entry, so later reads return the caller's default.
         ConfigManager.getPropertyStore().removeValue(false, false, id, "FileChooserAction");
      }

      return file;
   }
}
