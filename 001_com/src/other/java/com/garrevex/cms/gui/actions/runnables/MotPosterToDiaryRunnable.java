/*
 * Same import as ImportToDiaryRunnable, except each entry first goes through
 * dagbokUtil.motposterDagbok before its dbkey and dagbokid are cleared and loginid is set to the
 * current user's selgerid.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;

public class MotPosterToDiaryRunnable extends AbstractImportToDiaryRunnable {

    public MotPosterToDiaryRunnable(ListTab<dagbok_logObject> list, boolean newbilagsnummer, ProgressWorker... worker) {
        super(list, newbilagsnummer, "Motposter til dagbok", worker);
    }

    @Override
    public void setDiaryProperties(dagbokObject dagbok) {
        // Runs first, so the resets below apply after whatever it changes on the entry.
        dagbokUtil.motposterDagbok(dagbok);
        dagbok.setDbkey(null);
        dagbok.setDagbokid(0);
        dagbok.setLoginid(Workbench.getUser().getSelgerid());
    }
}
