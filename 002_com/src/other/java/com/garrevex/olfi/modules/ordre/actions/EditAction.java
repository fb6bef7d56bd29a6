/*
 * Opens the first given order header in a new OrdreForm restricted to that header's hodeid, either
 * embedded in a parent form or set as the application's current view.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EditAction extends AbstractAction {

	/**
	 * Filled from varargs; only element 0 is ever opened and the rest are ignored.
	 */
	private hodeObject[] document;
	private static String name = "Endre";
	dataForm parentform = null;

	public EditAction(hodeObject... document) {
	
		super(name);
		this.document = document;
		init();
	}

	public EditAction(dataForm parentform, hodeObject... document) {
		super(name);
		this.document = document;
		this.parentform = parentform;
		init();
	}

	private void init() {
		this.putValue(Action.SHORT_DESCRIPTION, name);
		this.putValue(Action.NAME, name);
		this.putValue(LONG_DESCRIPTION, name);
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/edit.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing when no header was given or when the first header's order type is 500.
		if (document.length != 0 && document[0].getOrdretypeid() != 500) {
			hodeObject h = document[0];
			try {
			 	com.garrevex.olfi.modules.ordre.OrdreForm of = new com.garrevex.olfi.modules.ordre.OrdreForm(true);
				// The hodeid filter is added before activate, so it is already in place when the
				// form is activated.
				of.data.addPersistentWhere("hodeid", h.getHodeid(), "=");
				of.activate();
				if (parentform != null) {
					of.setSuperForm(parentform, "hodeid");
					parentform.setNewMainPanel(null, of);
				} else {
					UpdateManager.INSTANCE.setCurrentView(of, "Ordre " + h.getOrdrenr());
				}
			} catch (OrderLockerUtil.OrderLockedException ex) {
				MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
			}
		}
	}

}
