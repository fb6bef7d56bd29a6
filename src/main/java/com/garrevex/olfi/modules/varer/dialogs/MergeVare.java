/*
 * Input dialog for changing an item's number. The text field is bound to a ValueHolder that starts
 * with the current id. Pressing OK rejects a number that already exists in varer. Otherwise it
 * calls vareUtil.changeVarenr from the old id to the trimmed new one, reloads the form view by the
 * new id, sets the result to OK and closes the dialog.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;

public class MergeVare extends InputDialog {
	private varerObject vare;
	private formVarer view;
	private JTextField textField = null;
	private ValueModel vnrHolder = null;
	/**
	 * The existence check, the rename and the reload all use the same trimmed value, so leading or
	 * trailing spaces never reach the database.
	 */
	private AbstractAction okAction = new AbstractAction("Ok") {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			String vareid = vnrHolder.getValue().toString().trim();
			System.out.println("vareid: " + vareid + "lengde: " + vareid.length());
			// An existing number shows an error and leaves the dialog open so the user can type
			// another number.
			if (advancedExist(vareid)) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Varen eksisterer", "Denne varen eksisterer fra før").showDialog();
			} else {    
				vareUtil.changeVarenr(vare.getVareid(), vnrHolder.getValue().toString().trim());
				// 4 = look up by merchandise id
				view.data.hente(4, vareid);
				setResult(ZDialog.OK);
				dispose();
			}
		}
	};
	
	
	public MergeVare(varerObject vare, formVarer view) {
		super(Workbench.getMainFrame());
		this.vare = vare;
		this.view = view;
		// The field starts out showing the current id; submitting it unchanged finds that item
		// itself and is rejected as already existing.
		vnrHolder = new ValueHolder(vare.getVareid());
		setTitleAndIcons("Endre varenummer", vare.getVareid(), "images/16/package_edit.png", "images/32/package_edit.png");
		setResizable(true);
		setMinimumSize(new Dimension(256, 128));
		initFields();
		initButtons();
		
	}
	private void initFields() {
		setTopText("Du har valgt å endre varenr på vare:\n"+vare.getVarenavn()+" ("+vare.getVareid()+").\n");
		
		textField = CustomComponentFactory.createTextField(vnrHolder);
		ComponentUtil.addNotEmptyInputVerifier(textField, true, new Action[]{okAction});
		addInputField("Nytt varenummer: ", textField);
	}
	
	private void initButtons() {
		addCancelButton();
		addButton(new JButton(okAction), "AFFIRMATIVE");
	}
	/**
	 * Quotes are doubled before the equality query. Each returned row is then checked again with
	 * equalsIgnoreCase, and the first match returns true. No rows gives false. The finally block
	 * closes the connection even on the early return.
	 */
	private boolean advancedExist(String vareid) {
		
		jData sql = new jData();
		
		try {
			sql.query("SELECT vareid from varer where vareid = '" + vareid.replace("'", "''") + "'");
			if (sql.gotoFirst()) {
				do {
					if (sql.getPropertyString("vareid").equalsIgnoreCase(vareid)) {
						return true;
					}
					
				} while (sql.gotoNext());
			}
			
			return false;
		} finally {
			sql.close();
		}
	}
}
