/*
 * Dialog that gives an existing item a new item number. The constructor seeds a value holder with
 * the current item id, binds it to the single text field, and adds Cancel and Ok buttons. Ok looks
 * up the entered number through a fresh DBService. If that lookup returns a record with a database
 * key, an error box appears and the dialog stays open. Otherwise vareUtil.changeVarenr renames the
 * item, the owning formVarer reloads its data under the new number, and the dialog closes with
 * result 3.
 */
package com.garrevex.olfi.modules.varer.dialogs;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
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
	
	private AbstractAction okAction = new AbstractAction("Ok") {			
		@Override
		public void actionPerformed(ActionEvent e) {
			varerObject nyvare = null;
			DBService db = new DBService(varerObject.class);
			db.hente(4,vnrHolder.getValue().toString());
			// A returned model without a database key counts as not found, so only a keyed record
			// blocks the change.
			if(((varerObject)db.getModel()).getDbkey()!=null)
			{
				nyvare = (varerObject) db.getModel();
			}
			if(nyvare!=null){
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Varen eksisterer","Denne varen eksisterer fra før").showDialog();
				nyvare = null;
			}else{
				// changeVarenr gets the id the dialog was opened with plus the entered number. The
				// form's data is then fetched with the same lookup key used above, so the view
				// shows the item under its new number.
				vareUtil.changeVarenr(vare.getVareid(),vnrHolder.getValue().toString());
				((formVarer)view).data.hente(4, vnrHolder.getValue().toString());
				setResult(3);
		        dispose();
			}
		}
	};
	
	public MergeVare(varerObject vare, formVarer view) {
		super(Workbench.getMainFrame());
		this.vare = vare;
		this.view = view;
		this.vnrHolder = new ValueHolder(vare.getVareid());
		this.setTitleAndIcons("Endre varenummer", vare.getVareid(), "images/16/package_edit.png", "images/32/package_edit.png");
		this.setResizable(true);
		this.setMinimumSize(new Dimension(256,128));
		initFields();
        initButtons();
		
	}

	private void initFields() {		
		setTopText("Du har valgt å endre varenr på vare:\n"+vare.getVarenavn()+" ("+vare.getVareid()+").\n");
		textField = CustomComponentFactory.createTextField(vnrHolder);
		// okAction is handed to the not-empty verifier together with the field, tying Ok to the
		// field's content.
		ComponentUtil.addNotEmptyInputVerifier(textField, true, new Action[]{okAction});
		addInputField("Nytt varenummer: ", textField);
	}
	
	private void initButtons() {
		addCancelButton();
		addButton(new JButton(okAction),ButtonPanel.AFFIRMATIVE_BUTTON);
	}
	
}
