/*
 * Plain import: each entry read from XML is saved with its stored identity cleared and the current
 * user's selgerid as loginid.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.list.ListTab;

public class ImportToDiaryRunnable extends AbstractImportToDiaryRunnable {

  boolean newbilagsnr = false;

  public ImportToDiaryRunnable(ListTab<rep_nodeObject> list, boolean newbilagsnummer, ProgressWorker... worker) {
    super(list, newbilagsnummer, "Importer til dabok", worker);
    this.newbilagsnr = newbilagsnummer;
  }


    @Override
  public void setDiaryProperties(dagbokObject dagbok) {
    // Only identity and owner are reset here; every other field keeps the value read from the XML.
    dagbok.setDbkey(null);
    dagbok.setDagbokid(0);
    dagbok.setLoginid(Workbench.getUser().getSelgerid());
  }

}
