/*
 * Dialog that collects options for importing a Lacox file and then runs the import as a progress
 * task. The constructor seeds the value models from user preferences, builds the form and wires
 * two buttons. The browse button picks a file and remembers its path. The start button writes the
 * chosen options back to preferences, queues a LacoxImporter with them and runs it while the form
 * is locked. Because preferences are read here and written on start, the next dialog opens with
 * the last choices.
 */
package com.garrevex.olfi.modules.regnskap.lacox;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class LacoxWindow extends ProgressDialog {

    private FormPanel panel = null;
    private File file = null;
    /**
     * Value models bound to the form controls: oppd and fakt hold Booleans from the checkboxes,
     * while faktart and kasseart hold Integers; all are read with casts when the import starts.
     */
    ValueModel oppd;
    ValueModel fakt;
    ValueModel faktart;
    ValueModel kasseart;

    public LacoxWindow() {
        super(Workbench.getMainFrame());
        this.setTitleAndIcons("Import", "Import fra Lacox", "images/16/import.png", "images/32/import.png", DialogCategory.PROGRESS);
        panel = new FormPanel("forms/IMPORTLACOX.jfrm");
        getMainPanel().add(panel);
        // The checkbox defaults come from preferences and fall back to true the first time; the
        // start handler writes them back under the same keys.
        oppd = new ValueHolder(Workbench.userPreferences().getBoolean("BVOPPD", true));
        fakt = new ValueHolder(Workbench.userPreferences().getBoolean("BVFAKT", true));
        faktart = new ValueHolder(0);
        kasseart = new ValueHolder(0);
        // This must run after the value models exist, because the form controls bind to them.
        buildForeground();
        // Finished starts disabled, so only Cancel can be used before an import runs.
        this.getFinished().setEnabled(false);
        this.addButton(this.getFinished(), "AFFIRMATIVE");
        this.addButton(this.getCancel(), "CANCEL");

    }

    private void buildForeground() {

        final JTextField path = panel.getTextField("FILNAVN");
        path.setEditable(false);

        JCheckBox oppdBox = CustomComponentFactory.createCheckBox(oppd, "Opprette / oppdatere kunder");
        panel.getFormAccessor("MAIN").replaceBean("OPPDATERKUNDE", oppdBox);

        JCheckBox faktBox = CustomComponentFactory.createCheckBox(fakt, "Lese inn faktura");
        panel.getFormAccessor("MAIN").replaceBean("FAKT", faktBox);

        zCombo faktartCombo = new zCombo(faktart, zCombo.bilagsart, null, false);
        panel.getFormAccessor("MAIN").replaceBean("FAKTART", faktartCombo);
        // This is set after the combo is bound to faktart, so the stored type (default 1) shows as
        // the selection.
        faktart.setValue(Workbench.userPreferences().getInt("BVFAKTART", 1));

        // The stored import path fills the read-only field and becomes the initial file; with no
        // stored path the field stays empty.
        String fileName = Workbench.userPreferences().get("BVImportPath", "");
        if (fileName != null) {
            path.setText(fileName);
            file = new File(fileName);
        }

        AbstractButton button = panel.getButton("BLAGJENNOM");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                try {
                    JFileChooser fileChooser = new JFileChooser();
                    File importDir = new File(Workbench.userPreferences().get("BVImportPath", ""));
                    fileChooser.setCurrentDirectory(importDir);
                    fileChooser.setSelectedFile(file);
                    int result = fileChooser.showSaveDialog(null);
                    // Any result other than cancel takes the chooser's selection. The path is then
                    // stored both in preferences and in the field, so the next browse opens at the
                    // same place.
                    if (result != JFileChooser.CANCEL_OPTION) {
                        file = fileChooser.getSelectedFile();
                    }
                    Workbench.userPreferences().put("BVImportPath", file.getAbsolutePath());
                    path.setText(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final AbstractButton startButton = panel.getButton("START");
        startButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                Workbench.userPreferences().putBoolean("BVOPPD", (Boolean)oppd.getValue());
                Workbench.userPreferences().putBoolean("BVFAKT", (Boolean)fakt.getValue());
                Workbench.userPreferences().putInt("BVFAKTART", (Integer)faktart.getValue());
                // The importer gets the values as they are at click time, plus this dialog through
                // getThis, because this inside the listener refers to the listener.
                addTask(new LacoxImporter(file, (Boolean)oppd.getValue(), false, (Boolean)fakt.getValue(), (Integer)kasseart.getValue(), (Integer)faktart.getValue(), getThis()));
                // The form is disabled and closing is blocked before run, so the options stay
                // fixed and the dialog stays open while the task works.
                startButton.setEnabled(false);
                UiUtils.disableAllComponents(getMainPanel());
                LacoxWindow.this.addProgressPanel("South");
                LacoxWindow.this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                GoogleLogger.logImport("Lacox", "diary", "File");
                LacoxWindow.this.run();
            }
        });
    }

    /**
     * Gives the anonymous listeners a handle to the dialog itself, typed as ProgressDialog.
     */
    public ProgressDialog getThis() {
        return this;
    }

}
