/*
 * Overview tab that lazily embeds an OppdragsTable in place of the REMITTERINGSOVERSIKT
 * placeholder and lets the parent form refresh it.
 */
package com.garrevex.olfi.modules.remittering;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class OversiktForm extends dataForm {
   private OppdragsTable oppdragsTable = null;
   private boolean init = false;

   public OversiktForm(DBService data) {
      super(forms_2.getForm            (forms_2.form_remittering_oversikt), data, forms_2.form_remittering + "4",
            forms_2.form_remittering, false);
   }

   public void buildForeground() {
      // Builds the table once, so repeated tab selections reuse the same component.
      if (!init) {
         init = true;

         oppdragsTable = new OppdragsTable();

         replaceComponent("REMITTERINGSOVERSIKT", oppdragsTable);
      }
   }

   /**
    * Only valid after buildForeground, because oppdragsTable is null until then.
    */
   public void updateTable() {
      oppdragsTable.updateTable();
   }
}
