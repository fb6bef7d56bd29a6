/*
 * Dialog that copies an item to a new item id through vareUtil.copyMerchandise, with a progress
 * bar shown during the copy. The id field starts as the original id followed by "-Kopi", so 1001
 * becomes 1001-Kopi. Two actions perform the copy. One uses the next free number from the ID
 * broker; the other uses the typed id once it is checked to be non-empty and unused. Both set
 * ZDialog.OK and dispose the dialog.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.IDBroker;
import com.garrevex.db.IDBrokerService;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

public class CopyMerchandise extends InputDialog {

	private varerObject vare = null;
	private ValueModel vareNummer = null;
	private String orgvarenr = null;
	private JTextField textField = null;
	private formVarer view = null;
	
	public CopyMerchandise(varerObject vare, formVarer view) {
		super(Workbench.getMainFrame());
		this.vare = vare;
		this.view = view;
		this.orgvarenr = vare.getVareid();
		this.setTitleAndIcons("Kopiere vare", vare.getVarenavn()+ "(" + orgvarenr + ")", "images/16/package_add.png", "images/24/package.png");
		this.createContents();
		this.createButtons();
	}
	
	public void createContents() {
		setColumnWidth(512);
		vareNummer = new ValueHolder( orgvarenr+"-Kopi");
		textField = CustomComponentFactory.createTextField(vareNummer);
		addInputField("Ny vareid:               ",textField);
	}

	public void createButtons() {
		addCancelButton("Avbryt", ZDialog.CANCEL);
		// Computed once, when the buttons are built, as the last used VARER id plus one (500 gives
		// 501); it only feeds the button label.
		final int nextFree = IDBroker.getInstance().getLastUsedId("VARER")+1;
		AbstractSaveAction a = new AbstractSaveAction("Lagre med neste ledige varenr : "+nextFree) {			
			@Override
			public void actionPerformed(ActionEvent e) {				
				// The id actually used is fetched again from IDBrokerService when the button is
				// clicked, so it can differ from the number in the label.
				String nextIdEnsureFree = IDBrokerService.nextIdNotEntity("VARER", 0, 0)+"";
				ZProgressDialog dialog = MessageBox.createProgressBar(getFrame(), "Kopiere vare");
				vareUtil.copyMerchandise(dialog,view, vare, nextIdEnsureFree);
				setResult(ZDialog.OK);
		        dispose();
			}
		};
		addOtherButton(a);
		JButton okButton = new JButton(new AbstractAction("Ok") {			
			@Override
			public void actionPerformed(ActionEvent e) {
				String vnr = (String) vareNummer.getValue();
				// A null or empty id shows an error and puts focus back on the field without
				// closing the dialog.
				if(vnr==null || vnr.length() == 0) {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig varenummer", "Du må velge et varenummer lengre enn 0 tegn.").showDialog();
					textField.requestFocus();
					return;
				}
				// An id that an existing item already uses is refused the same way, leaving the
				// dialog open for another try.
				if(vareUtil.doItemExist(vareNummer.getValue()+""))
				{
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig varenummer", "Du må velge et varenummer som ikke er i bruk.").showDialog();
					textField.requestFocus();
					validate();
					return;
				}
				ZProgressDialog dialog = MessageBox.createProgressBar(getFrame(), "Kopiere vare");
				vareUtil.copyMerchandise(dialog,view, vare, vnr);
				setResult(ZDialog.OK);
		        dispose();
			}
		});
		addButton(okButton,ButtonPanel.AFFIRMATIVE_BUTTON);
	}
	
}
