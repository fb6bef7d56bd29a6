/*
 * Imports diary entries that are stored as XML documents in the content store, and runs as a
 * progress task. run takes one XML child from each selected list item and reads it into a
 * DagbokList. Each dagbokObject is then passed to the subclass's setDiaryProperties, optionally
 * given a new bilagsnr, and saved. Subclasses decide how each entry is changed before it is saved.
 */
package com.garrevex.cms.gui.actions.runnables;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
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

  private final ListTab<rep_nodeObject> list;
  /**
   * When true, each saved entry gets a new bilagsnr, and its text is set to name the bilagsnr it
   * had before.
   */
  private boolean newbilagsnr = false;

  public AbstractImportToDiaryRunnable(ListTab<rep_nodeObject> list, boolean newbilagsnr, String name, ProgressWorker... worker) {
    super(name, worker);
    this.list = list;
    this.newbilagsnr = newbilagsnr;
  }

  @Override
  public void run() {
    setProgressText("Laster inn dagboksdata");

    List<rep_nodeObject> selectedNodes = list.getSelectedObjects();
    // With fewer than three selected items the bar is indeterminate; otherwise it counts the XML
    // files handled.
    setIndeterminate(selectedNodes.size() < 3);

    if (selectedNodes.size() > 0) {
      List<rep_nodeObject> xmlFiles = new ArrayList<rep_nodeObject>();
      for (rep_nodeObject parentNode : selectedNodes) {
        for (rep_nodeObject node : CmsDbTools.getChildDocuments(parentNode)) {
          if (node.getName().endsWith(".xml")) {
            xmlFiles.add(node);
            // Only the first child whose name ends in ".xml" is taken from each selected item; an
            // item with no such child adds nothing.
            break; // break for loop - we only want one
          }
        }
      }
      
      // One map serves the whole run, so entries that share the old bilagsnr and art share one new
      // number. Example: two entries with bilagsnr 12 and the same art; the first draws a number
      // from regnskapUtil.getBilagsNr and stores it, and the second reuses it.
      HashMap bnrByKey = new HashMap();
      
      setMaximumProgress(xmlFiles.size());
      for (rep_nodeObject document : xmlFiles) {
        try {
          DagbokList dagbokList = CmsUtil.getObjectFromCms(document, DagbokList.class);
          DBService dagbokService = new DBService(dagbokObject.class);
          for (dagbokObject dagbok : dagbokList.getDagbokObjectList()) {
            setDiaryProperties(dagbok);
                        
            if (newbilagsnr) {
              if (bnrByKey.containsKey(dagbok.getBilagsnr()+""+dagbok.getArt())) {
                dagbok.setTekst("Korr.av bnr. " + dagbok.getBilagsnr());
                dagbok.setBilagsnr((Integer)bnrByKey.get(dagbok.getBilagsnr()+""+dagbok.getArt()));
              } else {
                int bnr;
                bnr = regnskapUtil .getBilagsNr(dagbok.getArt(), dagbok.getAar());
                bnrByKey.put(dagbok.getBilagsnr()+""+dagbok.getArt(), bnr);
                dagbok.setTekst("Korr.av bnr. " + dagbok.getBilagsnr());
                dagbok.setBilagsnr(bnr);
              }
            }
            dagbokService.lagre(dagbok);
          }
          addCompletionMessage("Det er nå lagt til " + dagbokList.getDagbokObjectList().size() + " transaksjoner til din dagbok");
        } catch (DataFormatException ex) {
          addErrorMessage("Kunne ikke hente dagboken, dataen er korrupt.", ex);
        }
        addProgress();
      }
    }
  }

  public abstract void setDiaryProperties(dagbokObject dagbok);
}
