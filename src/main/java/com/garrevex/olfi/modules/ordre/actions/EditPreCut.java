/*
 * Swing action that lets the user re-edit the pieces of a precut order line. It is enabled only
 * when exactly one table row is selected and that line's behandling value is 45. When it fires, it
 * gathers count and length from each order line whose gruppeid equals the selected line's
 * strukturid, leaving out rows with behandling 50. It pre-fills a PrecutDialog with those rows,
 * and on submit hands the edited rows to PrecutUtil to regenerate the order lines. Afterwards the
 * line editor is reset to a fresh line and the order lines are refreshed.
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
	
	/**
	 * The form whose order table selection drives both enablement and the action itself.
	 */
	private OrdreForm ordreForm;

	public EditPreCut(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/box_edit.png"));
		this.putValue(NAME, "Endre PreCut");
		this.putValue(SHORT_DESCRIPTION, "Klikk for å endre sammensetning i PreCut");
		this.putValue(MNEMONIC_KEY, KeyEvent.VK_S);		
	}
	
	@Override
	public boolean isEnabled() {
		// Swing asks this override for the button state, so the selection is read again on each
		// call; no selection or several selected rows disable the action.
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		
		if (lineObjects == null || lineObjects.length != 1) {
			return false;
		}
		
		linjeObject l = (linjeObject) lineObjects[0];
		if (l.getBehandling() == 45) {
			return true;
		}

		return false;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		if (lineObjects != null && lineObjects.length > 0) {
			final OrdreDAO dao = ordreForm.getOrdreDao();
			final linjeObject l = (linjeObject) lineObjects[0];
			// Purchase orders (isInnkjop true) are left untouched.
			if (!dao.isInnkjop()) {
				if (l.getBehandling() == 45) {
					List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
					
					List<PrecutObject> registeredRows = new ArrayList<PrecutObject>();
					for (linjeObject object : linjer) {
						// Child rows are found by matching their group id to the selected line's
						// structure id; rows with behandling 50 are not put into the pre-filled
						// list.
						if (object.getGruppeid() == l.getStrukturid() && object.getBehandling() != 50) {
							PrecutObject p = new PrecutObject();
							// Antall_1 becomes the piece count, truncated to int, and Antall_2
							// becomes the length.
							p.setCount(object.getAntall_1().intValue());
							p.setLength(object.getAntall_2());
							registeredRows.add(p);
						}
					}
					
					PrecutDialog precutDialog = new PrecutDialog(l.getVareid(), l.getVarenavn(), registeredRows) {
						@Override
						public void submit(List<PrecutObject> rows) {
							try {
								// The selected line is passed as the parent of the generated rows,
								// with the two flags given as true and false.
								PrecutUtil.generatePrecutOrderLines(rows, dao, l, true, false);
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
						}
					};
					precutDialog.showDialogInCenter();
					
					// Reached once showDialogInCenter returns: the line editor is bound to a new
					// blank line, then the order lines are refreshed with both flags true.
					dao.getOrdreLinjePresentationModel().setBean(dao.getNewOrdreLinje());
					dao.getEventInterface().oppdaterOrdrelinjer(true, true);
				}
			}
		}
		
	}
}
