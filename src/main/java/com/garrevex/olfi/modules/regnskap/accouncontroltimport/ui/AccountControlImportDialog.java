/*
 * Dialog where the user picks a voucher art and imports all pending account-control records. The
 * constructor counts waiting records for the subtitle, builds the art combo from ArtRow.getAllRows
 * and restores the last chosen art from the property store. The import button runs in a progress
 * dialog. It parses the selected id, stores it for next time, calls
 * AccountControlFactory.generateDagbok(art) and closes the dialog.
 */
package com.garrevex.olfi.modules.regnskap.accouncontroltimport.ui;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.accouncontroltimport.AccountControlFactory;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;

import javax.swing.Action;

public class AccountControlImportDialog extends InputDialog {


    private final IdNameComboTable artCombo;
    private final int postsWaiting;

    public AccountControlImportDialog() {
        super("AccountControlImportDialog");
        // Counted once when the dialog is built; the subtitle is not refreshed afterwards.
        postsWaiting = getPostsWaiting();
        artCombo = new IdNameComboTable(ArtRow.getAllRows());
        setTitle("Import av Account Control regnskapsdata");
        setSubTitle("Du har " + postsWaiting + " poster som venter");
        setTitleIcon(GarrevexIcons.getIcon("images/32/import.png"));
        setIconImage(GarrevexIcons.getIcon("images/16/import.png").getImage());
        addInputField("BilagsArt", artCombo);
        addAffirmativeButton(new ImportPosts());
        addCancelButton();
        // Must run after artCombo is assigned, because it selects a value in that combo.
        loadValues();
    }


    private int getPostsWaiting() {
        int retur = 0;
        jData d = new jData();
        try {
            // Uses the same status=0 filter as AccountControlFactory.generateDagbok, so the
            // subtitle matches what an import will process; the count stays 0 if no row comes
            // back.
            d.query("SELECT count(*) as ant FROM accountcontrol where status=0");
            if (d.gotoFirst()) {
                retur = d.getPropertyint("ant");
            }
        } finally {
            d.close();
        }
        return retur;
    }

    private void loadValues() {
        // Returns null when no art has been saved yet, in which case the first entry is selected.
        String value = ConfigManager.getPropertyStore().getValue(false, false, "art", "AccountControlImportDialog");
        if (value != null) {
            artCombo.selectValue(value);
        } else {
            artCombo.setSelectedIndex(0);
        }
    }

    private void saveValue() {
        try {
            // A NotFoundException is swallowed, so a failed save only loses the remembered choice
            // and the import still runs.
            ConfigManager.getPropertyStore().putValue(false, false, "art", artCombo.getSelectedId(), "AccountControlImportDialog");
        } catch (NotFoundException ex) {
        }
    }


    private class ImportPosts extends AbstractProgressAction {

        private ImportPosts() {
            putValue(Action.NAME, "Importer");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
            putValue(Action.SHORT_DESCRIPTION, "Importer Account Control regnskapsposter");
        }


        @Override
        public Runnable[] getRunnables(ZProgressDialog dialog) {
            return new Runnable[]{
                    new ProgressRunnable(new ProgressWorker[]{dialog}) {
                        @Override
                        public void run() {
                            int art;
                            try {
                                // Any throwable from parsing, such as no selection or a
                                // non-numeric id, reports an error and returns before anything is
                                // saved or imported.
                                art = Integer.parseInt(artCombo.getSelectedId());
                            } catch (Throwable ex) {
                                addErrorMessage("Du må velge bilagsart");
                                return;
                            }
                            saveValue();
                            AccountControlFactory.generateDagbok(art);
                            // Reached only if generateDagbok returns normally; if it throws, the
                            // dialog stays open.
                            AccountControlImportDialog.this.dispose();
                        }
                    }
            };
        }
    }
}
