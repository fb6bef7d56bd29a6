/*
 * Opens the serial-number reservation dialog for a single selected order line. The action reports
 * itself enabled only when exactly one line is selected and vareUtil says that line's item is
 * serial-number controlled. Before the dialog opens, the order form is saved when the header has
 * no database key. It is saved again when the line has no key or a line id of 0, so the dialog
 * gets a header and line after saving.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowReserveSerieDialogAction extends AbstractAction {

	private OrdreForm ordreForm;

	public ShowReserveSerieDialogAction(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;

		this.putValue(AbstractAction.NAME, "Reserver serienummer");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "tooltip");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_gear.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
        // The header check and save happen before the selection is looked at, so they run even
        // when no single line is selected.
        if(ordreForm.getHodeModel().getDbkey() == null) {
            ordreForm.lagre();
        }
        Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
        // A selection of zero lines or of several lines does nothing beyond the header save.
        if(lineObjects != null && lineObjects.length == 1) {
            linjeObject linje = (linjeObject) lineObjects[0];

            if(linje.getDbkey() == null || linje.getLinjeid() == 0) {
                ordreForm.lagre();
            }

            if(linje != null) {
                // The dialog is created with a null parent and receives the form's header model
                // and the chosen line.
                new ReserveSeriesNumberDialog(null, ordreForm.getHodeModel(), linje).showDialog();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
        if(lineObjects != null && lineObjects.length == 1) {
            linjeObject linje = (linjeObject) lineObjects[0];
            if(linje != null && vareUtil.isSerienrStyrt(linje.getVareid())) {
                return true;
            }
            return false;
        }
        return false;
    }
}
