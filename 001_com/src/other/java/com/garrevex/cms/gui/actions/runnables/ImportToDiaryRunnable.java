/*
 * Imports dagbok entries as they stand: the hook clears the entry's dbkey and dagbokid and stamps
 * the current user's selgerid as loginid before the base class saves it.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.gui.components.view.list.ListTab;

public class ImportToDiaryRunnable extends AbstractImportToDiaryRunnable {

    /**
     * Holds the same flag that is passed to the superclass; the base run reads its own copy.
     */
    boolean newbilagsnr = false;

    public ImportToDiaryRunnable(ListTab<dagbok_logObject> list, boolean newbilagsnummer, ProgressWorker... worker) {
        super(list, newbilagsnummer, "Importer til dabok", worker);
        this.newbilagsnr = newbilagsnummer;
    }

    @Override
    public void setDiaryProperties(dagbokObject dagbok) {
        dagbok.setDbkey(null);
        dagbok.setDagbokid(0);
        dagbok.setLoginid(Workbench.getUser().getSelgerid());
    }
}
