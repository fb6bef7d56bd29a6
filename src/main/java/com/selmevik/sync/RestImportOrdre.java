/*
 * Importer adapter whose doExport ignores both arguments and returns the count from
 * RestOrderImporter.importChangedOrders; getCount always reports 0 and getTable a fixed label.
 */
package com.selmevik.sync;

import com.velreza.imports.HandyManImporter;
import com.velreza.utils.HandymanException;
import com.garrevex.handyman.wrapper.HandymanConnection;

/**
 * Imports changed orders through the REST API.
 */
public class RestImportOrdre extends HandyManImporter {
   @Override
   public String getTable() {
      return "Ordre fra Handyman";
   }

   @Override
   public int getCount(boolean all) {
      return 0;
   }

   @Override
   public int doExport(boolean all, HandymanConnection unused)
         throws HandymanException {
      return RestOrderImporter.importChangedOrders();
   }
}
