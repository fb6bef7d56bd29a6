/*
 * Swing action that deletes POS settlements from the POSTable it is bound to, and is fired by the
 * plain Delete key. actionPerformed asks for a yes/no confirmation first. It then deletes each
 * selected settlement's document through CmsUtil, removes that settlement's row and refreshes the
 * table once at the end. isEnabled looks at the table's single selected object to decide whether
 * the action is available.
 */
package com.garrevex.pos.ver2017.action;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class DeletePOSAction2017 extends AbstractAction {

	/**
	 * The table whose selection is read and whose rows are removed; a null table keeps the action
	 * disabled.
	 */
	private POSTable table;

	/**
	 * Creates a new instance.
	 */
	public DeletePOSAction2017(POSTable table) {
		this.table=table;
		
		putValue(Action.NAME, "Slett");
		putValue(Action.SHORT_DESCRIPTION, "Trykk her for å slette");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_error.png"));
		// The keystroke has no modifiers, so the bare Delete key triggers the action.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		putValue(Action.MNEMONIC_KEY,KeyEvent.VK_DELETE);

	}

	/**
	 * Asks for confirmation and deletes the selected settlements.
	 */
	public void actionPerformed(ActionEvent evt) {
		ZDialog question = MessageBox.createQuestionMessageBox("Sletting av kasseoppgjør", "Er du sikker på at du vil slette valgt kasseoppgjør?");
		question.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_error.png"));
		question.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_error.png"));
		question.showDialog();
		// Only a YES answer deletes anything; any other result leaves both the documents and the
		// table untouched.
		if (question.getResult()==ZDialog.YES) {
			List<POSVisual> selectedObjects = table.getSelectedObjects();
			for (POSVisual posVisual : selectedObjects) {
				// The stored document is deleted before its row is removed, so the table never
				// drops a row whose document still exists after a successful call.
				CmsUtil.deleteDocument(posVisual.rep_node());
				table.removeRows(posVisual);
			}
			// Refresh runs once after the loop rather than once per row.
			table.refresh();
		}
	}

	public boolean isEnabled(){
		try {
			if (table==null) {return false;}
			try {
				POSVisual rep = table.getSelectedObject();
				// The action is disabled only when all three hold: no error, a non-zero total and
				// no developer mode. For example, a settlement with no error and a total of 250.00
				// is disabled, while the same settlement with a total of 0 is enabled. A null
				// selection or a null total throws, and the outer catch turns that into false.
				if ( rep.getError()==null && rep.getTotalamount().compareTo(BigDecimal.ZERO) != 0 && !Workbench.isDeveloperMode()){return false;}
			} catch (NotFoundException ex) {return false;}
		}
		catch(Exception e) {
			// Any failure while checking disables the action rather than letting the exception
			// propagate.
			return false;
		}
		return true;
	}

}
