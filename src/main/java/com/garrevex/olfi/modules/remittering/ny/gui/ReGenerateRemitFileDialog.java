/*
 * Shows a dialog that regenerates a remittance file into outputFile for an existing assignment
 * picked from an IdNameComboTable. The constructor runs init, replace and initDialog in that
 * order: replace needs the combo table created by init, and initDialog adds the buttons, restores
 * settings and sets the view. The report checkbox reads and writes the same "printReport" key
 * under "Remit" that GenerateRemitFileDialog uses, so the two dialogs share that choice.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.ny.models.TransactionIdNameRow;
import com.garrevex.olfi.modules.remittering.ny.runnables.GenerateRemitFileRunnable;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

public class ReGenerateRemitFileDialog extends Dialog {

    private IdNameComboTable oppdragsNummer;

    private final ReGenerateRemitFileView view = new ReGenerateRemitFileView();
    private final File outputFile;
    private final JCheckBox showReport = new JCheckBox("Vis rapport");

    public ReGenerateRemitFileDialog(File outputFile) {
        this.outputFile = outputFile;
        System.out.println("skal skrive til: " + outputFile);
        init();
        replace();
        initDialog();
    }

    private void init() {
        // The table's rows come from TransactionIdNameRow.getSimpleAllRow.
        oppdragsNummer = new IdNameComboTable(TransactionIdNameRow.getSimpleAllRow());
    }

    private void replace() {
        // The view must hold a component named "remitFileNumber" for the table to appear.
        GroupUtil.replaceComponent(view, "remitFileNumber", oppdragsNummer);
    }

    private void initDialog() {
        setTitle("Generer oppdragsfil");
        setSubTitle(outputFile.getAbsolutePath());
        setTitleIcon(GarrevexIcons.getIcon("images/32/export.png"));
        setIconImage(GarrevexIcons.getIcon("images/16/export.png").getImage());

        addButton(showReport, "HELP");
        addAffirmativeButton(new AbstractAction() {
            {
                putValue(NAME, "Generer fil");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // getSelectedId throws NotFoundException when no valid entry is chosen. The
                    // catch below then shows an alert next to the table and leaves the dialog open
                    // for another try.
                    int oppdrag = Integer.parseInt(oppdragsNummer.getSelectedId());
                    ZProgressDialog bar = MessageBox.createProgressBar("Generer remitteringsfil");
                    bar.addTask(new GenerateRemitFileRunnable(true, oppdrag, outputFile, bar));
                    bar.showDialog();
                    // Settings are saved only after a successful run; a failed selection or Cancel
                    // leaves them unchanged.
                    saveSettings();
                    dispose();
                } catch (NotFoundException ex) {
                    SimpleAlert.showAlert("Du må velge et gyldig oppdrag", oppdragsNummer);
                }
            }
        });
        addDefaultCancelButton();

        loadSettings();
        setView(view);
    }

    private void loadSettings() {
        boolean print = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "printReport", "Remit"));
        showReport.setSelected(print);
    }

    private void saveSettings() {
        ConfigManager.getPropertyStore().putValue(true, false, "printReport", Boolean.toString(showReport.isSelected()), "Remit");
    }
}
