/*
 * Swing action that drops the selected reminders from the work list table: it reads the tab's
 * current selection, removes those entries from the table model's backing list and tells the table
 * to redraw all rows.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeleteSelectedPurre extends AbstractAction {

    private final Overlayable view;
    private final PurreWorkListTableTab purr;


    public DeleteSelectedPurre(Overlayable view, PurreWorkListTableTab purr) {
		putValue(Action.NAME, "Slette purring fra listen");
		putValue(Action.SHORT_DESCRIPTION, "Slette purring fra listen");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
		this.view = view;
        this.purr = purr;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    List<Purre> selectedObjects = this.purr.getSelectedObjects();

        // removeAll matches by equals, so every list entry equal to a selected reminder is
        // removed; an empty selection leaves the list unchanged.
        this.purr.getTableModel().getPurrelist().removeAll(selectedObjects);
        this.purr.getTableModel().fireTableDataChanged();
	}

}
