/*
 * Opens a dialog for changing the pieces of a PreCut order line and rebuilds those pieces from the
 * result. It offers this for a single selected line whose getBehandling() is 45. It gathers the
 * lines that belong to that line, where a line's gruppeid equals the selected line's strukturid
 * and its getBehandling() is 70. It turns them into PrecutObject rows and prefills PrecutDialog
 * with them. Submitting hands the edited rows to PrecutUtil, and the order line view is then reset
 * and refreshed.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.trelast.utils.PrecutUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class EditPreCut extends AbstractAction {
	private OrdreForm ordreForm;
	public EditPreCut(OrdreForm ordreForm) {
		super();
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/box_edit.png"));
		this.putValue(NAME, "Endre PreCut");
		this.putValue(SHORT_DESCRIPTION, "Klikk for å endre sammensetning i PreCut");
		this.putValue(MNEMONIC_KEY, KeyEvent.VK_S);
	}

	@Override
	public boolean isEnabled() {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		if (lineObjects != null && lineObjects.length == 1) {
			linjeObject l = (linjeObject) lineObjects[0];
			if (l.getBehandling() == 45) return true;
		}
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();

		// Any selection size is accepted here, but only the first selected line is used.
		if (lineObjects != null && lineObjects.length > 0) {
			OrdreDAO dao = ordreForm.getOrdreDao();
			linjeObject l = (linjeObject) lineObjects[0];
			if (!dao.isInnkjop() && l.getBehandling() == 45) {
				List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
				List<PrecutObject> registeredRows = new ArrayList<>();
				for (linjeObject object : linjer) {
					// A row is a child of the selected line when its gruppeid matches the parent's
					// strukturid and its getBehandling() is 70.
					if (object.getGruppeid() == l.getStrukturid() && object.getBehandling() == 70) {
						PrecutObject p = new PrecutObject();
						// intValue() truncates toward zero, so an antall_1 of 2.9 becomes a count
						// of 2.
						p.setCount(object.getAntall_1().intValue());
						p.setLength(object.getAntall_2());
						// A null or empty foreign reference is left unset on the row rather than
						// copied.
						if (object.getFremmedreflinjenr() != null && !object.getFremmedreflinjenr().isEmpty()) {
							p.setFremmedreflinjenr(object.getFremmedreflinjenr());
						}

						registeredRows.add(p);
					}
				}
				PrecutDialog precutDialog = new PrecutDialog(l.getVareid(), l.getVarenavn(), registeredRows) {
					@Override
					public void submit(List<PrecutObject> rows) {
						try {
							// The submitted rows replace the parent's pieces through PrecutUtil
							// with the flags true and false; reflection failures are only printed,
							// so the dialog closes without the new lines.
							PrecutUtil.generatePrecutOrderLines(rows, dao, l, true, false);
						} catch (IllegalAccessException ex) {
							ex.printStackTrace();
						} catch (InvocationTargetException ex) {
							ex.printStackTrace();
						}
					}
				};
				precutDialog.showDialogInCenter();
				// Runs once showDialogInCenter returns, clearing the line editor to a fresh line
				// and refreshing the table whether or not the dialog was submitted.
				dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
				dao.getEventInterface().oppdaterOrdrelinjer(true, true);
			}
		}
	}

}
