/*
 * Action that prints package labels for an order head after the user confirms or changes the
 * number of packages. It takes the head either from the selected row of an order type tab or from
 * a data form's model, depending on which constructor was used. The count is edited through a
 * ValueHolder bound to an integer field. The print button stores a changed count, then prints only
 * when the count is non-zero. A second button opens the SSCC removal dialog and afterwards copies
 * the head's count back into the field.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.OrdretypeTab;
import com.garrevex.olfi.modules.klargjoring.dialogs.RemoveSSCCFromOrderDialog;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.report.lexonline.LexOnlinePrinter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class PrintPackageLabelsAction extends AbstractAction {

	private static final String TITLE = "Skriv ut pakke-etikett";
	private static final String TOOLTIP = "Skriv ut pakke-etikett";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/printer.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;

	/**
	 * Set only by the first constructor; actionPerformed checks it first and falls back to
	 * dataFromWithHead when it is null.
	 */
	private OrdretypeTab ordertypeTab;

	public PrintPackageLabelsAction(OrdretypeTab ordertypeTab) {

		if (TITLE != null) {
			this.putValue(NAME, TITLE);
		}
		if (ICON != null) {
			this.putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			this.putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			this.putValue(ACCELERATOR_KEY, ACCELERATOR);
		}
		this.ordertypeTab = ordertypeTab;
	}
	
	/**
	 * Set only by the second constructor and read only when ordertypeTab is null.
	 */
	private dataForm dataFromWithHead;
	
	public PrintPackageLabelsAction(dataForm dataFromWithHead) {
		if (TITLE != null) {
			this.putValue(NAME, TITLE);
		}
		if (ICON != null) {
			this.putValue(SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			this.putValue(SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			this.putValue(ACCELERATOR_KEY, ACCELERATOR);
		}

		this.dataFromWithHead = dataFromWithHead;
		
		
		
		// Overwrites the title put in above, so this variant has an empty name and shows only its
		// icon.
		this.putValue(NAME, "");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final hodeObject selectedObject;
		if (ordertypeTab != null) {
			selectedObject = (hodeObject) ordertypeTab.getDataGrid().t.getSelectedObject();
		} else {
			selectedObject = (hodeObject) dataFromWithHead.data.getModel();
		}
		// Captured before any editing so the print button can tell whether the count changed and a
		// save is needed.
		final int initalNumberOfPackages = selectedObject.getAntall_pakker();

		final StandardDialog standardDialog = new StandardDialog("Pakke-etikett", "Skriv ut etikett for " + selectedObject.getOrdrenr() + " - " + selectedObject.getNavn(), GarrevexIcons.getIcon("images/32/box_edit.png"));
		JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 20));
		// The holder starts at the stored count; the formatted field writes edits back into it,
		// and the buttons read it with intValue.
		final AbstractValueModel model = new ValueHolder(selectedObject.getAntall_pakker());
		JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(model);
		jPanel.setBackground(Color.WHITE);
		jPanel.add(new JLabel("Antall kolli: \t  "));
		createIntegerField.setPreferredSize(new Dimension(150, 20));
		jPanel.add(createIntegerField);
		standardDialog.setView(jPanel);

		standardDialog.addAffirmativeButton(new AbstractAction("Skriv ut", GarrevexIcons.getIcon("images/16/printer.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Example: stored 2 and user enters 3, so the head is set to 3 and saved
					// before printing; an unchanged count skips the save.
					if (initalNumberOfPackages != model.intValue()) {
						selectedObject.setAntall_pakker(model.intValue());
						new DBService<>(hodeObject.class).lagre(selectedObject);
					}

					// A count of 0 skips fixPackageForPrint and printing, but the dialog still
					// closes.
					if (selectedObject.getAntall_pakker() != 0) {
						OrdreUtils.fixPackageForPrint(selectedObject);
						// Print errors get their own box and the dialog still closes; errors from
						// saving or preparing reach the outer catch, which shows a box and leaves
						// the dialog open.
						try {
							LexOnlinePrinter.printPackageLabels(selectedObject);
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox("Pakkeprint", ex.getMessage(), ex).showDialog();
						}
					}

					standardDialog.dispose();
				} catch (Exception ex) {
					MessageBox.createErrorMessageBox("Pakkeprint", ex.getMessage(), ex).showDialog();
				}
			}
		});

		standardDialog.addOtherButton(new AbstractAction("Fjern pakke", GarrevexIcons.getIcon("images/16/box_delete.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Read before the removal dialog so the head is saved only if removing packages
				// changed its count.
				final int numbersBefore = selectedObject.getAntall_pakker();
				new RemoveSSCCFromOrderDialog(selectedObject).showDialogInCenter();
				if (numbersBefore != selectedObject.getAntall_pakker()) {
					new DBService<>(hodeObject.class).lagre(selectedObject);
				}
				// Copies the head's current count into the field so it shows the number left after
				// removal.
				model.setValue(selectedObject.getAntall_pakker());
			}
		});

		standardDialog.addDefaultAbortButton("Lukk");
		standardDialog.showDialogInCenter();
	}
}
