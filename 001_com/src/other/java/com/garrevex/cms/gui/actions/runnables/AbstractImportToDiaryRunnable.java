/*
 * Base for runnables that copy dagbok entries stored as XML in the CMS back into the dagbok data.
 * run takes the selected log rows from the list and finds the first related .xml node of each. It
 * reads each node as a DagbokList and saves every entry after the subclass hook setDiaryProperties
 * has adjusted it. When renumbering is requested, each entry gets a fresh bilagsnr, shared by
 * entries that had the same old bilagsnr and art.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.DataFormatException;

public abstract class AbstractImportToDiaryRunnable extends ProgressRunnable {

    private final ListTab<dagbok_logObject> list;
    /**
     * When true, run replaces each entry's bilagsnr with a number from regnskapUtil.getBilagsNr
     * for its art and aar.
     */
    private boolean newbilagsnr = false;

    public AbstractImportToDiaryRunnable(ListTab<dagbok_logObject> list, boolean newbilagsnr, String name, ProgressWorker... worker) {
        super(name, worker);
        this.list = list;
        this.newbilagsnr = newbilagsnr;
    }

    public void run() {
        setProgressText("Laster inn dagboksdata");
        List<dagbok_logObject> selectedNodes = list.getSelectedObjects();
        // With fewer than three selected rows the progress bar is indeterminate; an empty
        // selection skips all work.
        setIndeterminate(selectedNodes.size() < 3);
        if (selectedNodes.size() > 0) {
            List<rep_nodeObject> xmlFiles = new ArrayList<rep_nodeObject>();
            for (dagbok_logObject parentNode : selectedNodes) {
                for (rep_nodeObject node : CmsDbTools.getRelatedNodesTooObject(parentNode)) {
                    // Only the first .xml node per log row is taken; rows without one add nothing.
                    if (node.getName().endsWith(".xml")) {
                        xmlFiles.add(node);
                        break;
                    }
                }
            }
            // Maps the old bilagsnr concatenated with art to the new number. The map lives for the
            // whole run, so the same pair found in several documents also shares one number.
            // Example: bilagsnr 12 with art 3 gives key "123"; the first hit draws a new number,
            // say 40, and later hits reuse 40.
            HashMap t = new HashMap();
            setMaximumProgress(xmlFiles.size());
            for (rep_nodeObject document : xmlFiles) {
                try {
                    DagbokList d = (DagbokList) CmsUtil.getObjectFromCms(document, DagbokList.class);
                    DBService<dagbokObject> ss = new DBService<dagbokObject>(dagbokObject.class);
                    for (dagbokObject s : d.getDagbokObjectList()) {
                        // The hook runs before renumbering, so it sees the original bilagsnr.
                        setDiaryProperties(s);
                        if (newbilagsnr) {
                            if (t.containsKey(s.getBilagsnr() + "" + s.getArt())) {
                                // The text must be set before setBilagsnr so that it records the
                                // old number.
                                s.setTekst("Korr.av bnr. " + s.getBilagsnr());
                                s.setBilagsnr((Integer) t.get(s.getBilagsnr() + "" + s.getArt()));
                            } else {
                                int bnr = regnskapUtil.getBilagsNr(s.getArt(), s.getAar());
                                t.put(s.getBilagsnr() + "" + s.getArt(), bnr);
                                s.setTekst("Korr.av bnr. " + s.getBilagsnr());
                                s.setBilagsnr(bnr);
                            }
                        }
                        ss.lagre(s);
                    }
                    addCompletionMessage("Det er nå lagt til " + d.getDagbokObjectList().size() + " transaksjoner til din dagbok");
                } catch (DataFormatException ex) {
                    addErrorMessage("Kunne ikke hente dagboken, dataen er korrupt.", ex);
                }
                addProgress();
            }
        }
    }

    /**
     * Called once per read entry before it is renumbered and saved; implementations adjust the
     * entry in place.
     */
    public abstract void setDiaryProperties(dagbokObject dagbok);
}
