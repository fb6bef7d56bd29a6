/*
 * Dialog for choosing a BestValue export file and what to import from it. Three checkbox models
 * and two voucher-type models are bound to form components and seeded from user preferences. The
 * browse button stores the chosen file in the shared file field and its path in preferences.
 * Pressing start saves every choice, queues a BestValueImporter with this dialog as its progress
 * target, locks the form and calls run.
 */
package com.garrevex.olfi.modules.regnskap.bestvalue;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class BestValueWindow extends ProgressDialog {
	private FormPanel panel = null;
	private File file = null;
    ValueModel oppd;
    ValueModel fakt;
    ValueModel kasse;
	ValueModel faktart;
	ValueModel kasseart;

	public BestValueWindow()  {
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import", "Best Value Import", "images/16/import.png", "images/32/import.png");

		panel = new FormPanel("forms/IMPORTBESTVALUE.jfrm");
		this.getMainPanel().add(panel);
        oppd = new ValueHolder(Workbench.userPreferences().getBoolean("BVOPPD", true));
        fakt = new ValueHolder(Workbench.userPreferences().getBoolean("BVFAKT", true));
        kasse = new ValueHolder(Workbench.userPreferences().getBoolean("BVKASSE", true));
		// Both start at 0 and get their saved values only in buildForeground, after the combos are
		// bound to them.
		faktart = new ValueHolder(0);
		kasseart = new ValueHolder(0);
		buildForeground();
		// Finished starts disabled; the import is started from the form's own start button.
		getFinished().setEnabled(false);
		this.addButton(getFinished(), "AFFIRMATIVE");
		this.addButton(getCancel(), "CANCEL");
	}

	private void buildForeground() {
		JTextField path = panel.getTextField("FILNAVN");
		path.setEditable(false);
		JCheckBox v = CustomComponentFactory.createCheckBox(oppd, "Opprette / oppdatere kunder");
		panel.getFormAccessor("MAIN").replaceBean("OPPDATERKUNDE", v);

        JCheckBox v2 = CustomComponentFactory.createCheckBox(fakt, "Lese inn faktura");
        panel.getFormAccessor("MAIN").replaceBean("FAKT", v2);

        JCheckBox v3 = CustomComponentFactory.createCheckBox(kasse, "Lese inn kasseoppgjør");
        panel.getFormAccessor("MAIN").replaceBean("KASSE", v3);

		zCombo zc1 = new zCombo(faktart, zCombo.bilagsart, null, false);
		panel.getFormAccessor("MAIN").replaceBean("FAKTART", zc1);
		faktart.setValue(Workbench.userPreferences().getInt("BVFAKTART", 1));

		zCombo zc2 = new zCombo(kasseart, zCombo.bilagsart, null, false);
		panel.getFormAccessor("MAIN").replaceBean("KASSEART", zc2);
		kasseart.setValue(Workbench.userPreferences().getInt("BVKASSEART", 1));

		// The saved path pre-fills the read-only field and becomes the file handed to the importer
		// unless Browse changes it.
		String fileName = Workbench.userPreferences().get("BVImportPath", "");
		if (fileName != null) {
			path.setText(fileName);
			file = new File(fileName);
		}
		final AbstractButton button = panel.getButton("BLAGJENNOM");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					JFileChooser fileChooser = new JFileChooser();
					// The chooser opens in the saved directory with the current file preselected.
					File pathx = new File(Workbench.userPreferences().get("BVImportPath", ""));
					fileChooser.setCurrentDirectory(pathx);
					fileChooser.setSelectedFile(file);
					int result = fileChooser.showSaveDialog(null);
					// Any result other than cancel takes the chooser's selection; after a cancel
					// the earlier file is saved and shown again.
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
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Preferences are written before the import starts, so the next dialog opens with
                // these choices.
                Workbench.userPreferences().putBoolean("BVOPPD", (Boolean) oppd.getValue());
                Workbench.userPreferences().putBoolean("BVFAKT", (Boolean) fakt.getValue());
                Workbench.userPreferences().putBoolean("BVKASSE", (Boolean) kasse.getValue());
				Workbench.userPreferences().putInt("BVFAKTART", (Integer) faktart.getValue());
				Workbench.userPreferences().putInt("BVKASSEART", (Integer) kasseart.getValue());

				// Argument order is file, customers, kasse, fakt, kasseart, faktart, matching the
				// importer constructor. getThis supplies the dialog because inside this listener
				// this refers to the anonymous class.
				addTask(new BestValueImporter(file, (Boolean) oppd.getValue(), (Boolean) kasse.getValue(), (Boolean) fakt.getValue(), (Integer) kasseart.getValue(), (Integer) faktart.getValue(), getThis()));
				startButton.setEnabled(false);
				// The form components and window closing are disabled from here on, so the inputs
				// are fixed once the task is queued.
				UiUtils.disableAllComponents(getMainPanel());

				addProgressPanel(BorderLayout.SOUTH);
				setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				GoogleLogger.logImport("Bestvalue", "diary", "File");
				// run is called from the button handler only after the task is added and the
				// progress panel is in place.
				run();
			}
		});

	}


	/**
	 * Gives the anonymous listeners a reference to the enclosing dialog.
	 */
	public ProgressDialog getThis() {
		return this;
	}




}
