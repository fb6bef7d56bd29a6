/*
 * Opens the order behind the selected storage-status row in an order form shown as an overlay,
 * limited to that order's head id. canBeOpened is the shared gate: isEnabled uses it, the progress
 * runnable checks it again, and other actions in this package call it as a first filter. Order
 * type 20000 is kept apart: it is never openable, and the open path only prints a note for it.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;

public class OpenSelectedOrderAction extends AbstractProgressAction {
	
	private final Overlayable masterView;
	private final TreeTableTab<StorageStatusMultiRow> tableTab;
	
	public OpenSelectedOrderAction(Overlayable masterView, TreeTableTab<StorageStatusMultiRow> tableTab) {
		putValue(NAME, "Åpne ordre");
		putValue(SHORT_DESCRIPTION, "Åpne ordre");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		this.masterView = masterView;
		this.tableTab = tableTab;
	}
	
	private void openOrder() {
		try {
			final StorageStatusMultiRow row = tableTab.getSelectedObject();
			final StorageStatus status = row.getStorageStatus();
			// Order type 20000 prints a console note and opens nothing.
			if (status.getOrdretypeid() == 20000) {
				System.out.println("Dette er en prosjektordre");
			} else {
				if (canBeOpened(status)) {
					try {
						final OrdreForm form = new OrdreForm(true);
						// Persistent filter so the form holds only this head id.
						form.data.addPersistentWhere("hodeid", status.getHodeid(), "=");
						form.activate();
						masterView.showOverlay(form, "Ordre: "+status.getOrdrenr());
					} catch (OrderLockerUtil.OrderLockedException ex) {
						MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
					}
				}
			}
		} catch (NotFoundException ex) {
			MessageBox.createErrorMessageBox("Feil ordre", "Du må velge en ordre å åpne").showDialog();
		}
	}
	
	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		Runnable[] runnables = {
			new ProgressRunnable("Åpne ordre", new ProgressWorker[]{dialog}) {
				@Override
				public void run() {
					openOrder();
				}
			}
		};

		return runnables;
	}
	
	/**
	 * Rejects, in order: a null status, order type 20000, any type other than ORDRE, a zero head
	 * id or order number, and order type 500. Example: an ORDRE row with head 42, order number
	 * 1001 and type 100 passes, while the same row with type 500 is refused.
	 */
	public static boolean canBeOpened(StorageStatus status) {
		if (status == null) {
			return false;
		}
		final int hodeid = status.getHodeid();
		final int ordreid = status.getOrdrenr();
		final int ordretypeid = status.getOrdretypeid();
		
		if (ordretypeid == 20000) {
			return false;
		}
		
		final StorageStatusType type = status.getType();
		if (type != StorageStatusType.ORDRE) {
			return false;
		}
		if (hodeid == 0 || ordreid == 0) {
			return false;
		}
		if (ordretypeid == 500) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isEnabled() {
		// Disabled when no row is selected.
		try {
			final StorageStatusMultiRow row = tableTab.getSelectedObject();
			final StorageStatus status = row.getStorageStatus();
			return canBeOpened(status);
		} catch (NotFoundException ex) {
			return false;
		}
	}

}
