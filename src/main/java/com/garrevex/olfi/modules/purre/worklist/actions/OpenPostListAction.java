/*
 * Progress action that opens the ledger postings for the customer of the one selected reminder in
 * an overlay. getRunnables captures the selection and wraps it in the inner runnable, which builds
 * a ledger query filtered to that customer, runs it and shows the result on the shared
 * Overlayable. On first use it also attaches a listener so that closing the overlay reloads and
 * repaints the row then selected in the tab.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.components.overlay.OverlayAdapter;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableModel;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

public class OpenPostListAction extends AbstractProgressAction {

    private final Overlayable view;
    private final PurreWorkListTableTab purr;

    public OpenPostListAction(Overlayable view, PurreWorkListTableTab purr) {
        putValue(Action.NAME, "Åpne poster");
        putValue(Action.SHORT_DESCRIPTION, "Åpne poster ");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
        this.view = view;
        this.purr = purr;
    }

    /**
     * Reads the single selected reminder on the calling thread; if none can be resolved, the
     * exception is printed and null is returned in place of a runnable array.
     */
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        try {
            Purre selectedPurre = this.purr.getSelectedObject();
            return new Runnable[]{new OpenApenPostListe(view, selectedPurre, dialog)};
        } catch (NotFoundException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        List<Purre> selectedPurre = this.purr.getSelectedObjects();
        // Enabled for exactly one selected row, which matches getRunnables working on a single
        // reminder; zero or several selections disable it.
        if (selectedPurre.size() == 1){
            return true;
        }
        return false;
    }

    private class OpenApenPostListe extends ProgressRunnable {

        private Purre purre;
        private final Overlayable view;

        public OpenApenPostListe(Overlayable view, Purre purr, ZProgressDialog... dialog) {
            super("Åpne postliste ", dialog);
            this.purre = purr;
            this.view = view;
        }

        @Override
        public void run() {
            setProgressText("Henter data...");
            if (!isStop()) {
                // The anonymous subclass fixes the type to 0 and makes every query filter on
                // ledger type 0 and on the customer's id as ledger number, e.g. customer 1042
                // gives reskontronr = "1042".
                formReskontrosporring reskontro = new formReskontrosporring(){
                    @Override
                    public int getType() {
                        return 0;
                    }

                    @Override
                    public void addWhere(ObjectData d) {
                        d.addPersistentWhere("reskontrotype", "0", "=");
                        d.addPersistentWhere("reskontronr", "" + purre.getKundeobject().getKundeid() , "=");
                    }
                };
                reskontro.data.addPersistentWhere("reskontrotype", "0", "=");
                // The customer id becomes a string by concatenation, and doQuery runs only after
                // these filters are in place.
                reskontro.setKid("" + this.purre.getKundeobject().getKundeid());
                reskontro.doQuery();
                setProgressText("Oppdaterer...");
                // If building the title throws, the overlay is shown with a bare title instead.
                try {
                    view.showOverlay(reskontro, "Poster " + this.purre.getKundeobject().getKundeid() + "  " + this.purre.getKundeobject().getNavn() );
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showOverlay(reskontro, "Poster ");
                }
                // Only register the reload listener once
                if (view.getOverLayListeners().length  == 0) {
                    view.addOverlayListener(new OverlayAdapter(){
                        @Override
                        public void overlayClosed(JComponent closedComponent) {
                           try {
                               // Uses the outer action's tab, so the row reloaded is the one
                               // selected when the overlay closes, not necessarily the reminder it
                               // was opened for.
                               Pair<Integer,Purre> pair = purr.getSelectedRow();
                               // Only reminders below level 3 are reloaded; the row index from the
                               // pair limits the repaint to that single row.
                               if (pair.getSecond().getLevel() < 3) {
                                   PurreUtil.reloadPurre(pair.getSecond());
                                   PurreWorkListTableModel tableModel = purr.getTableModel();
                                   tableModel.fireTableRowsUpdated(pair.getFirst(), pair.getFirst());
                               }
                           } catch (NotFoundException ex ) {
                               ex.printStackTrace();
                           }
                        }
                    });
                }


            }
        }
                
     }
}
