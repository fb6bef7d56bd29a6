/*
 * Progress action that exports the full reminder list as XML. The runnable attaches the current
 * company and its invoice bank account to the list, sets each reminder's text from its level, and
 * has PurreUtil turn the list into an XML string. Errors anywhere in that chain are reported on
 * the progress dialog.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.obj.PurreList;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.util.List;

import javax.swing.Action;

public class PrintWorkListToXMLAction extends AbstractProgressAction {

    private final PurreWorkListTableTab workList;

    public PrintWorkListToXMLAction(PurreWorkListTableTab workList) {
        putValue(Action.NAME, "Skriv ut til XML");
        putValue(Action.SHORT_DESCRIPTION, "Purreutskrift til XML");
        putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xml", false));
        this.workList = workList;
    }

    public Runnable[] getRunnables(ZProgressDialog dialog) {
        final PurreList purrelist = this.workList.getPurreList();
        return new Runnable[]{new Runnable() {
            @Override
            public void run() {
                dialog.setProgressText("Genererer print...");
                try {

                    purrelist.setFirmaobject(Workbench.getFirma());
                    // The bank account is looked up by equality on the company's invoice bank
                    // account id, and the loaded model is cast to the account type.
                    DBService s = new DBService<>(bankkontoObject.class);
                    s.hente(ModelObject.DATA_EQUAL, Workbench.getFirma().getBankkontoidfaktura());
                    bankkontoObject k = (bankkontoObject) s.getModel();
                    purrelist.setKonto(k);

                    // The three texts are read once before the loop rather than per reminder;
                    // level 0 takes text 0, level 1 takes text 1 and level 2 takes text 2.
                    String purre = PurreUtil.getPurreText(1);
                    String anm = PurreUtil.getPurreText(0);
                    String inkasso = PurreUtil.getPurreText(2);
                    // Levels outside 0 to 2, for example 3, match no branch and keep whatever text
                    // they already had.
                    for (Purre z : purrelist.getPurreList()) {
                        if (z.getLevel() == 0) {
                            z.setText(anm);
                        } else if (z.getLevel() == 1) {
                            z.setText(purre);
                        } else if (z.getLevel() == 2) {
                            z.setText(inkasso);
                        }
                    }

                    String xml = PurreUtil.getXml(purrelist);
                    System.out.println(xml);
                } catch (Exception ex) {
                    dialog.addErrorMessage("Det oppstod en feil ved printing til XML", ex);
                }
            }
        }};
    }

    @Override
    public boolean isEnabled() {
        List<Purre> purrer = this.workList.getRows();
        // Enabled only when the table has at least one row, whatever is selected.
        if (purrer.isEmpty()) {
            return false;
        }
        return true;
    }

}
