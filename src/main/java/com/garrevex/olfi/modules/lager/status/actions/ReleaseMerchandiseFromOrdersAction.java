/*
 * Releases goods held on orders for every selected storage-status row whose order type is below
 * 500, and reloads the table after each release. It extends the message-action base, which takes
 * its question text from getText. Enabling looks only at the single selected row, which must pass
 * the order action's canBeOpened and have a type below 500.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressMessageAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.StorageStatusTable;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;

import java.util.List;

public class ReleaseMerchandiseFromOrdersAction extends AbstractProgressMessageAction {
	
	private final StorageStatusTable tableTab;
	
	public ReleaseMerchandiseFromOrdersAction(StorageStatusTable table) {
		putValue(NAME, "Frigjør varer");
		putValue(SHORT_DESCRIPTION, "Frigjør varer");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_gear.png"));
		this.tableTab = table;
	}
	
	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		Runnable[] runnables = {
			new ProgressRunnable("Frigjør varer", new ProgressWorker[]{dialog}) {
				@Override
				public void run() {
					try {
						// All selected rows are read once, before the loop.
						final List<StorageStatusMultiRow> rows = tableTab.getSelectedObjects();
						for (StorageStatusMultiRow row : rows) {
							// Each row has its own catch, so a failure on one row is recorded and
							// the loop moves on to the next.
							try {
								setProgressText("Frigjør varer på ordre...");
								final StorageStatus status = row.getStorageStatus();
								if (status != null) {
									final int ordretypeid = status.getOrdretypeid();
									// Rows with type 500 or above are passed over without a
									// message. For example, selected rows of types 100, 600 and
									// 200 give two releases and two table reloads.
									if ((ordretypeid < 500)) {
										fifoUtils.releaseOrdre(status.getHodeid());
										setProgressText("Oppdaterer tabell...");
										// Reloads after every release, so the table is rebuilt
										// once per released row.
										tableTab.initializeData();
									}
								}
							} catch (Exception ex) {
								addErrorMessage("Du må velge en ordre å åpne");
							}
						}
					} catch (Exception e) {
						addErrorMessage("Du må velge en ordre å åpne");
					}
				}
			}
		};

		return runnables;
	}
	
	@Override
	public boolean isEnabled() {
		try {
			final StorageStatusMultiRow row = tableTab.getSelectedObject();
			final StorageStatus status = row.getStorageStatus();
			if (!OpenSelectedOrderAction.canBeOpened(status)) return false;
			final int ordretypeid = status.getOrdretypeid();
			if (ordretypeid >= 500) {
				return false;
			}
			return true;
		} catch (NotFoundException ex) {
			return false;
		}
	}
	
    @Override
    public String getText() {
        return "Er du sikker på at du vil frigjøre varene på denne ordren?";
    }
}
