/*
 * Opens the first given order head for editing in a new OrdreForm. The form is limited to that
 * head's hodeid and activated. It is then placed either inside the parent dataForm or as the
 * workbench's current view. If the order is locked, an error box shows the lock message.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class EditAction extends AbstractAction {
	private hodeObject[] doc;
	private static String name = "Endre";
	dataForm parentform = null;
	
	/**
	 * Without a parent form the order opens as a top-level view.
	 */
	public EditAction(hodeObject... document) {
		super(name);
		this.doc = document;
		init();
	}
	
	public EditAction(dataForm parentform, hodeObject... document) {
		super(name);
		this.doc = document;
		this.parentform = parentform;
		init();
	}
	
	private void init() {
		this.putValue(SHORT_DESCRIPTION, name);
		this.putValue(NAME, name);
		this.putValue(LONG_DESCRIPTION, name);
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		this.putValue(LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/edit.png"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing with no documents or when the first has order type 500; any further
		// documents are ignored.
		if (doc.length == 0 || doc[0].getOrdretypeid() == 500) return;
		hodeObject h = doc[0];
		try {
			OrdreForm of = new OrdreForm(true);
			of.data.addPersistentWhere("hodeid", h.getHodeid(), "=");
			of.activate();
			if (parentform != null) {
				// Links the new form to the parent through hodeid, and then shows it as the
				// parent's main panel.
				of.setSuperForm(parentform, "hodeid");
				parentform.setNewMainPanel(null, of);
			} else {
				UpdateManager.INSTANCE.setCurrentView(of, "Ordre "+h.getOrdrenr());
			}

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

				};
			});
		} catch (OrderLockerUtil.OrderLockedException ex) {
			// Thrown while the form is created or activated when the order is locked; nothing is
			// shown then.
			MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog(); 
		}
	}
}
