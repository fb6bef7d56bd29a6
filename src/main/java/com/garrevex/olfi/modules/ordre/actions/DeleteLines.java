/*
 * Deletes the selected order lines after the user confirms, and decides when deleting is allowed.
 * Lines whose vareid equals the company's hour item are kept unless they are credited. Each
 * deletion goes through the order's line collection. A loose free-text line that is already stored
 * is also removed from the database directly when auto-save is off. isEnabled combines rules for
 * the customer center, order types and purchase orders.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kundesenter.option.CustomerCenterOptionsController;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeleteLines extends AbstractAction{
	private OrdreForm ordreForm;

	public DeleteLines(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(Action.SHORT_DESCRIPTION, "Slett linje");
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
		this.putValue(Action.NAME, "Slett linje");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] ob = ordreForm.ordreTable.getSelectedObjects();
		// The count in the question is the number of selected lines, including hour lines that the
		// loop may skip.
		ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting", "Ønsker du å slette "+ob.length+" linje(r)?");
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_delete.png"));
		dialog.showDialog();
		if (dialog.getResult() == ZDialog.YES) {
			for (int i = 0; i < ob.length; i++) {
				linjeObject obj = (linjeObject) ob[i];
				// A line is skipped only when both ids are known, it equals the hour item and it
				// is not credited; if either id is null, the line is deleted.
				if ( obj.getVareid() != null && Workbench.getFirma().getTimevarenr() != null) {
					if (!obj.getVareid().equals(Workbench.getFirma().getTimevarenr()) || obj.getKreditert()) {
						deleteLine(obj);
					}
				} else {
					deleteLine(obj);
				}
			}

		}
	}

	private void deleteLine(linjeObject line) {
		ordreForm.hodedata.getOrdreLinjer().slettLine(line);
		// The database delete runs only for a stored loose free-text line, with auto-save off,
		// once slettLine has left it out of the line list.
		if (isPersistedLooseFreeTextLine(line)
				&& !ordreForm.getOrdreDao().isAutoLagreLinje()
				&& !ordreForm.getOrdreDao().getOrdreLinjer().getLinjer().contains(line)) {
			ordreForm.getOrdreDao().getOrdreLinjer().deleteInDb(line);
		}
	}

	/**
	 * True only for a line that has a dbkey, with strukturtypeid and gruppeid both 0, and a vareid
	 * that is null, blank or the text "null" in any case.
	 */
	private boolean isPersistedLooseFreeTextLine(linjeObject line) {
		if (line == null || line.getDbkey() == null) {
			return false;
		}
		if (line.getStrukturtypeid() != 0 || line.getGruppeid() != 0) {
			return false;
		}
		String merchandiseId = line.getVareid();
		return merchandiseId == null
				|| merchandiseId.trim().length() == 0
				|| "null".equalsIgnoreCase(merchandiseId.trim());
	}

	/**
	 * Uses the same loose free-text test as above but ignores dbkey; an empty or missing selection
	 * gives false.
	 */
	private boolean areOnlyLooseFreeTextLinesSelected() {
		Model[] selectedLines = ordreForm.ordreTable.getSelectedObjects();
		if (selectedLines == null || selectedLines.length == 0) {
			return false;
		}
		for (Model selectedLine : selectedLines) {
			linjeObject line = (linjeObject) selectedLine;
			if (line == null || line.getStrukturtypeid() != 0 || line.getGruppeid() != 0) {
				return false;
			}
			String merchandiseId = line.getVareid();
			if (merchandiseId != null
					&& merchandiseId.trim().length() != 0
					&& !"null".equalsIgnoreCase(merchandiseId.trim())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEnabled() {
		if (!ordreForm.getOrdreDao().isInnkjop()) {
			// For a customer center order with a parent master, order types past the customer
			// center range end allow deletion only of loose free-text lines.
			if (Workbench.isKundesenter() && ordreForm.getHodeModel().getParent_master_id() > 0) {
				if (ordreForm.isOrdreTypeGreaterThan(CustomerCenterOptionsController.getCustomerCenterOrdertypeIdEnd() - 1)) {
					if (!areOnlyLooseFreeTextLinesSelected()) {
						return false;
					}
				}
			}
			// Above type 500 a selection is required, and the result depends on whether the first
			// selected line has a null or empty vareid.
			if (ordreForm.isOrdreTypeGreaterThan(500)) {
				Model[] ob = ordreForm.ordreTable.getSelectedObjects();
				if (ob == null || ob.length == 0) return false;
				for (Model model : ob) {
					if (!(((linjeObject) model).getVareid() == null || ((linjeObject) model).getVareid().length() == 0)) return false;
					return true;
				}
				return false;
			}
			return true;
		} else {
			// Purchase orders allow deletion unless isOrdreTypeGreaterThan(10030) is true.
			return !ordreForm.isOrdreTypeGreaterThan(10030);
		}
	}
}
