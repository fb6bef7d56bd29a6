/*
 * Swing action that hands the reminders currently selected in the work list tab to the EHF
 * reminder service in a single call; it runs straight inside actionPerformed on the event thread,
 * with no progress dialog.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.services.ehf.EhfReminder;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EhfPurring extends AbstractAction {

    private final Overlayable view;
    private final PurreWorkListTableTab purr;


    public EhfPurring(Overlayable view, PurreWorkListTableTab purr) {
		putValue(Action.NAME, "Generer EHF purring");
		putValue(Action.SHORT_DESCRIPTION, "Generer EHF purring");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
		this.view = view;
        this.purr = purr;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	    List<Purre> selectedObjects = this.purr.getSelectedObjects();
        // The whole selection goes in as one list, and any result of the call is not used here.
        EhfReminder.getReminder(selectedObjects);
	}

}
