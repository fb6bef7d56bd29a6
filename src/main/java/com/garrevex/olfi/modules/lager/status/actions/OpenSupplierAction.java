/*
 * Opens the supplier form for the supplier on the selected storage-status row and makes it the
 * current view. Unlike the progress actions, it is a plain Swing action, so the form is built on
 * the calling thread with no progress dialog. isEnabled and actionPerformed share the same
 * canBeOpened check.
 */
package com.garrevex.olfi.modules.lager.status.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenSupplierAction extends AbstractAction {
	
	private final TreeTableTab<StorageStatusMultiRow> tableTab;
	
	public OpenSupplierAction(TreeTableTab<StorageStatusMultiRow> tableTab) {
		putValue(NAME, "Åpne leverandør");
		putValue(SHORT_DESCRIPTION, "Åpne leverandør for varen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
		this.tableTab = tableTab;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			final StorageStatusMultiRow row = this.tableTab.getSelectedObject();
			final StorageStatus status = row.getStorageStatus();
			if (canBeOpened(status)) {
				final formLeverandor form = new formLeverandor();
				((leverandorObject) form.data.getModel()).setLeverandorid(status.getLeverandorId());
				form.activate();
				UpdateManager.INSTANCE.setCurrentView(form);
			}
		} catch (NotFoundException ex) {
			// With no selection, only a stack trace is printed and the user sees nothing.
			ex.printStackTrace();
		}
	}
	
	/**
	 * True only for a non-null status with a non-zero supplier id.
	 */
	private static boolean canBeOpened(StorageStatus status) {
		if (status != null) {
			final int leverandorId = status.getLeverandorId();
			if (leverandorId != 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			final StorageStatusMultiRow row = this.tableTab.getSelectedObject();
			final StorageStatus status = row.getStorageStatus();
			return canBeOpened(status);
		} catch (NotFoundException ex) {
			return false;
		}
	}

}
