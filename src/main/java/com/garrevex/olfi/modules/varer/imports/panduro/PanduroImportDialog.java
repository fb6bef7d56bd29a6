/*
 * Shows a dialog where the user enters FTP connection values and ticks which Panduro data sets to
 * import, then runs the chosen importers one after another inside a progress runnable. Each
 * importer gets the same host, port, folder, user and password plus one shared StringBuilder, so
 * all steps write into a single report. The goods import also gets a template id and a supplier id
 * read from two combo boxes. When the run ends, normally or by an exception, the report is
 * printed, shown in a message box, and the dialog is disposed.
 */
package com.garrevex.olfi.modules.varer.imports.panduro;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PanduroImportDialog extends StandardDialog {

    /**
     * Each checkbox gates exactly one importer call in run, and they are independent, so any
     * combination is allowed; with none ticked the run only shows an empty report and closes the
     * dialog.
     */
    private final RememberingCheckBox group = new RememberingCheckBox("PanduroGroup", true, false, false, false, "Varegrupper");
    private final RememberingCheckBox catalog = new RememberingCheckBox("PanduroCatalog", true, false, false, false, "Katalogkoder");
    private final RememberingCheckBox searchGroup1 = new RememberingCheckBox("PanduroSearch1", true, false, false, false, "Søkegrupp1er");
    private final RememberingCheckBox searchGroup2 = new RememberingCheckBox("PanduroSearch2", true, false, false, false, "Søkegrupp2er");
    private final RememberingCheckBox merchandiseType = new RememberingCheckBox("PanduroType", true, false, false, false, "Varemerker");
    private final RememberingCheckBox merchandise = new RememberingCheckBox("PanduroMerchandise", true, false, false, false, "Varer");
    private final RememberingCheckBox merchandiseStatus = new RememberingCheckBox("PanduroStatus", true, false, false, false, "Varestatuser");
    /**
     * These connection values are passed unchanged to every importer; the port defaults to 21, the
     * standard FTP control port, and folder and user start empty.
     */
    private final RememberingTextField address = new RememberingTextField("PanduroAddress", "ftp.panduro.no", false, false, false);
    private final RememberingIntegerSelector port = new RememberingIntegerSelector("PanduroPort", 21, false, false, false);
    private final RememberingTextField folder = new RememberingTextField("PanduroFolder", "", false, false, false);
    private final RememberingTextField user = new RememberingTextField("PanduroUser", "", false, false, false);
    /**
     * The selected ids of these two combos are parsed to int for the goods import only; the
     * supplier list is limited by the condition passiv=0.
     */
    private final RememberingIdNameJDataComboTable template = MalStore.getRememberingMalCombo(new RememberingConfig("panduroTemplate", false, false, false), "varer");
    private final RememberingIdNameJDataComboTable supplier = new RememberingIdNameJDataComboTable(new RememberingConfig("panduroSupplier", false, false, false), "LEVERANDORID", "NAVN", "leverandor", "passiv=0", true, GarrevexIcons.getIcon("images/16/factory.png"), null, true);
    private final RememberingPasswordComponent password = new RememberingPasswordComponent("PanduroPassword", "", false, false, false);
    private final PanduroImportView view = new PanduroImportView();

    public PanduroImportDialog() {
        this(null);
    }

    public PanduroImportDialog(Component parent) {
        super(parent, "Panduro import", "Fyll inn og velg hva som skal importeres", GarrevexIcons.getIcon("images/32/import.png"), true);
        // Runs before setView with both the view and this dialog, so whatever it changes in the
        // view's components is in place when the view is installed.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
        // The wrapped OK action's own handler is empty; the import work happens in the runnable
        // returned by getProgressRunnable, which gets the progress dialog as its only worker.
        addAffirmativeButton(new AbstractSimpleProgressAction(new AbstractOkAction("Importer") {

            @Override
            public void actionPerformed(ActionEvent evt) {
            }
        }) {

            public ProgressRunnable getProgressRunnable(ZProgressDialog progress) {
                return new ProgressRunnable(new ProgressWorker[]{progress}) {

                    @Override
                    public void run() {
                        // Connection values are read once before any importer runs, so every step
                        // uses the same settings; text fields are trimmed, but the password is
                        // passed exactly as typed.
                        String ftpHost = address.getText().trim();
                        Integer ftpPort = port.getSelectedAmount();
                        String ftpFolder = folder.getText().trim();
                        String ftpUser = user.getText().trim();
                        String ftpPass = password.getText();
                        // One report collects the lines that each importer appends in turn.
                        StringBuilder report = new StringBuilder();
                        // Lookup data is imported first and goods last, because the goods import
                        // stores group, brand, catalog and search group ids on each item, so those
                        // tables are filled earlier in the same run.
                        try {
                            //no, importér ting
                            if (group.isSelected()) {
                                new PanduroMerchandiseGroupImport().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (catalog.isSelected()) {
                                new PanduroMerchandiseCatalogImport().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (searchGroup1.isSelected()) {
                                new PanduroSearchGroup1Import().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (searchGroup2.isSelected()) {
                                new PanduroSearchGroup2Import().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (merchandiseType.isSelected()) {
                                new PanduroMerchandiseTypeImport().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (merchandiseStatus.isSelected()) {
                                new PanduroMerchandiseStatusImport().importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                            if (merchandise.isSelected()) {
                                // An empty or non-numeric selection makes parseInt throw; the
                                // error is logged and the id stays 0, which
                                // PanduroMerchandiseImport treats as no template or no supplier.
                                int templateId = 0;
                                try {
                                    templateId = Integer.parseInt(template.getSelectedId());
                                } catch (Exception ex) {
                                    Logger.getLogger(PanduroImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                int supplierId = 0;
                                try {
                                    supplierId = Integer.parseInt(supplier.getSelectedId());
                                } catch (Exception ex) {
                                    Logger.getLogger(PanduroImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                new PanduroMerchandiseImport(templateId, supplierId).importData(ftpHost, ftpPort, ftpFolder, ftpUser, ftpPass, report, this);
                            }
                        } finally {
                            // Because this is a finally block, an importer exception still shows
                            // the report gathered up to that point and closes the dialog; the
                            // exception then continues out of run.
                            System.out.println(report);
                            MessageBox.createPrintBox(view, "Import rapport", "Resultat av import", report.toString()).showDialog();
                            PanduroImportDialog.this.dispose();
                        }
                    }
                };
            }
        });
    }
}
