/*
 * Opens the Onlineprint shipment dialog for the reminders marked in the work list, then reloads
 * the list when the dialog calls back. The action is offered only when the Belmeno options page
 * allows sending and at least one row is marked.
 */
package com.garrevex.olfi.modules.purre.worklist.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreOnlineprintShipmentHelper;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.purre.worklist.WorkListView;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class PurreMarkedOnlineprintAction extends AbstractAction {

	private final Overlayable main;
	private final PurreWorkListTableTab workList;

	public PurreMarkedOnlineprintAction(Overlayable main, PurreWorkListTableTab workList) {
		putValue(NAME, "Purrebrev(Merkede) Onlineprint");
		putValue(SHORT_DESCRIPTION, "Opprett Onlineprint-forsendelser for merkede purringer");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/mail_out.png"));
		this.main = main;
		this.workList = workList;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection becomes an array for the helper; actionPerformed does not check it again.
		List<Purre> purre = workList.getSelectedObjects();
		PurreOnlineprintShipmentHelper.showDialog(purre.toArray(new Purre[purre.size()]), new Runnable() {
			@Override
			public void run() {
				// With a WorkListView owner the reload runs on a background thread behind its
				// loading card; otherwise the tab reloads its data in place.
				if (main instanceof WorkListView) {
					((WorkListView) main).refreshWorkList();
				} else {
					workList.initializeData();
					workList.updateUI();
				}
			}
		});
	}

	@Override
	public boolean isEnabled() {
		// Enabled only when Belmeno sending is allowed and at least one row is marked; the Belmeno
		// check comes first.
		return BelmenoOptionsPage.isCanSendBelmeno()
				&& workList != null
				&& workList.getSelectedObjects() != null
				&& !workList.getSelectedObjects().isEmpty();
	}
}
