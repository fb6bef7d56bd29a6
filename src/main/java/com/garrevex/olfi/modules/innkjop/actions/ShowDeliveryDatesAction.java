/*
 * Loads every linjeObject row whose hodeid equals the selected header's id and gives them to a
 * DeliveryDateController. The controller is shown inside an anonymous dataForm that is placed in
 * the grid's main panel under the title "Leveringsdato". When that form runs saveBeforeSubClose,
 * DeliveryDateUtil.updateLeveringsdatoOnInnkjop is applied to the header before the base form's
 * save step. It uses menu-shortcut+L and is always enabled.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.deliverydate.DeliveryDateUtil;
import com.garrevex.olfi.modules.innkjop.deliverydate.controller.DeliveryDateController;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ShowDeliveryDatesAction extends AbstractAction {

    private InnkjopGrid view;

    public ShowDeliveryDatesAction(InnkjopGrid view) {
        this.view = view;

        putValue(NAME, "Leveringstid");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Klikk her for å se leveringstiden");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_time.png"));

        KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
        int mnemonicKey = KeyEvent.VK_L;
        putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {

        // hode is final because the anonymous dataForm captures it; if nothing is selected it is
        // null and hode.getHodeid throws NullPointerException.
        final hodeObject hode = (hodeObject) view.datagrid.t.getSelectedObject();

        DBService db = new DBService(linjeObject.class);
        // The hodeid "=" condition limits the query to the lines of this one header.
        db.addPersistentWhere("hodeid", hode.getHodeid(), "=");
		Model[] models = db.getListFromModel();
		List<linjeObject> list = new ArrayList<linjeObject>();

		// Converts the untyped Model[] into a typed list; each cast relies on DBService returning
		// instances of the class it was built with, and no rows give an empty list.
		for (Model model : models) {
			list.add((linjeObject) model);
		}
        
        dataForm form = new dataForm(" ", " ", true) {
			
			@Override
			public void saveBeforeSubClose() {
				// Runs before super.saveBeforeSubClose, so the header update comes ahead of
				// whatever the base form saves.
				DeliveryDateUtil.updateLeveringsdatoOnInnkjop(hode);
				super.saveBeforeSubClose();
			}
		};

        DeliveryDateController deliveryDateView = new DeliveryDateController(list);

        form.tpanel.add(deliveryDateView);
        // Same order as OpenMerchandiseReceptionAction: the form is linked to the grid as its
        // super form before it replaces the main panel.
        form.setSuperForm(view, null);
        view.setNewMainPanel(form, "Leveringsdato");

    }

    @Override
    public boolean isEnabled() {
        // Always true, so the menu entry is offered at every status, even with no selection.
        return true;
    }

}
