/*
 * Imports diary entries as counter-postings: each entry read from XML goes through
 * dagbokUtil.motposterDagbok, and then its key and id are cleared and the current user is set.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;

public class MotPosterToDiaryRunnable extends AbstractImportToDiaryRunnable {

  public MotPosterToDiaryRunnable(ListTab<rep_nodeObject> list, boolean newbilagsnummer, ProgressWorker... worker) {
    super(list, newbilagsnummer, "Motposter til dagbok", worker);
  }

    @Override
  public void setDiaryProperties(dagbokObject dagbok) {
    // This runs before the resets below, so those resets win over any of the same fields that
    // motposterDagbok sets.
    dagbokUtil.motposterDagbok(dagbok);
    dagbok.setDbkey(null);
    dagbok.setDagbokid(0);
    dagbok.setLoginid(Workbench.getUser().getSelgerid());
  }
}
