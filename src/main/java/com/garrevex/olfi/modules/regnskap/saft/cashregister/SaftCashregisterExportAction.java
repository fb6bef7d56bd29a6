/*
 * Asks for a from date and a to date, then for a target folder. It then builds a cash register
 * audit file for that range in a progress task and offers a button to open the result.
 */
package com.garrevex.olfi.modules.regnskap.saft.cashregister;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.saft.financial.SaftFinancialExportAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class SaftCashregisterExportAction extends AbstractAction {

    public SaftCashregisterExportAction() {
        super("SAF-T Cashier eksport", GarrevexIcons.getIcon("images/32/export.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both pickers start at today's date, and each is given its own key.
        final RememberingDateSelector dateFrom = new RememberingDateSelector("SAF-T_cashier_dateStart", new Date());
        final RememberingDateSelector dateTo = new RememberingDateSelector("SAF-T_cashier_dateEnd", new Date());
        // The LinkedHashMap keeps insertion order, so "Dato fra" is handed to the input box before
        // "Dato til".
        Map<String, JComponent> components = new LinkedHashMap<>();
        components.put("Dato fra", dateFrom);
        components.put("Dato til", dateTo);

        // Everything below runs only when the input box returns true.
        if (InputBox.showInputBoxForComponents(null, "SAFT-T Cashier eksport",
                "Fyll inn fra til dato. Klokkeslett vil v\u00e6re 00:00:00-23:59:59", components)) {
            // The starting folder is read from the network store under "saftCashierFolder", with a
            // fixed fallback folder when nothing is stored.
            File fileDirectory = FilePathManager.getNetworkStore().getFile("saftCashierFolder", new File("c:/SAFTEXPORT/"));
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            jFileChooser.setCurrentDirectory(fileDirectory);
            jFileChooser.setDialogTitle("Velg eksportmappe");

            int retur = jFileChooser.showSaveDialog(null);
            if (retur == JFileChooser.APPROVE_OPTION) {
                // The approved folder is written back under the same key, so the next export
                // starts there.
                FilePathManager.getNetworkStore().setFile("saftCashierFolder", jFileChooser.getSelectedFile());
                final ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
                dialog.addTask(new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        setProgressText("Starter export cashier");
                        // The dates are read from the pickers when the task runs, and the returned
                        // file is kept for the open button.
                        final File createCashregisterAuditFile = SaftCashregisterUtils.createCashregisterAuditFile(dateFrom.getSelectedDate(), dateTo.getSelectedDate());
                        addCompletionMessage("Ferdig");
                        // The open button is added only after the file call returns, so it always
                        // refers to the file just created.
                        dialog.addAffirmativeButton(new AbstractAction("\u00c5pne fil",
                                GarrevexIcons.getIcon("images/16/document_view.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Where Desktop is unsupported the button does nothing, and an
                                // IOException from opening the file is only logged.
                                if (Desktop.isDesktopSupported()) {
                                    try {
                                        Desktop.getDesktop().edit(createCashregisterAuditFile);
                                    } catch (IOException ex) {
                                        Logger.getLogger(SaftFinancialExportAction.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
            // This is printed whether or not a folder was approved.
            System.out.println("saft  f end");
        }
    }
}
