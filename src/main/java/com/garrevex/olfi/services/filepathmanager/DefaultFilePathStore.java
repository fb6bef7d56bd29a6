/*
 * Saves and reads file chooser paths in the property store under category "FileChooserAction",
 * with the user and client scope fixed at construction. getFile falls back to the given default,
 * and setFile with null removes the entry, so a later getFile returns that default again.
 */
package com.garrevex.olfi.services.filepathmanager;

import com.garrevex.core.FilePathStore;
import com.garrevex.core.config.ConfigManager;

import java.io.File;

public class DefaultFilePathStore implements FilePathStore {
   /** Property store category */
   public static final String propertyStoreCategory = "FileChooserAction";

   /** Whether values are stored per user and per client */
   private final boolean userSpecific, clientSpecific;

   public DefaultFilePathStore(boolean userSpecific, boolean clientSpecific) {
      super();
      this.userSpecific = userSpecific;
      this.clientSpecific = clientSpecific;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public File getFile(String id, File defaultValue) {
      String def = defaultValue != null ? defaultValue.getAbsolutePath() : null;
      // The default goes in as an absolute path; null comes back only when nothing is stored and
      // no default was given.
      String value = ConfigManager.getPropertyStore().getValueNotNull(userSpecific, clientSpecific, id, propertyStoreCategory, def);

      if (value == null) {
         return null;
      }

      return new File(value);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public File setFile(String id, File localFolder) {
      if (localFolder != null) {
         ConfigManager.getPropertyStore().putValue(userSpecific, clientSpecific, id, localFolder.getAbsolutePath(), propertyStoreCategory);
      } else {
         // Removing rather than storing null lets later reads fall back to the caller's default.
         ConfigManager.getPropertyStore().removeValue(userSpecific, clientSpecific, id, propertyStoreCategory);
      }
      return localFolder;
   }
}
