/*
 * Shows the direct print view. It makes the help module's search visible, switches the bottom view
 * to "Utskrifter" and then sets up that bottom form with the form id, table, data key and database
 * key. Finally it activates the form.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.olfi.modules.report.FormDirekteutskrift;
import com.garrevex.olfi.tool.UpdateManager;

public class DirekteUtskrift {
  public static void showDirekteUtskrift(String formid,String table, String dataKey, ValueModel dbKey) {
    UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);

    UpdateManager.INSTANCE.setCurrentBunnView("Utskrifter");
    // The cast relies on the bottom form returned after the switch being a FormDirekteutskrift.
    FormDirekteutskrift pv=(FormDirekteutskrift)UpdateManager.INSTANCE.getBunnForm();

    pv.setupPrintView(formid,table,dataKey,dbKey);

    UpdateManager.INSTANCE.getBunnForm().activate();
  }
}
