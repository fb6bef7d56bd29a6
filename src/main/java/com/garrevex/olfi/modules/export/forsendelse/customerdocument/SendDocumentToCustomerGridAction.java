/*
 * Menu action for the grid that opens the send-document dialog for the selected customers. Every
 * selected object is cast to kundeObject, so the grid's selection must hold only customers. With
 * nothing selected, the action does nothing.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SendDocumentToCustomerGridAction extends AbstractAction {

    private final tableView table;

    public SendDocumentToCustomerGridAction(tableView table) {
        this.table = table;
        putValue(Action.NAME, "Send dokument");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/earth_new.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Model[] selectedObjects = table.getSelectedObjects();
        if (selectedObjects == null || selectedObjects.length == 0) {
            return;
        }
        // Copies the selection into a customer array in selection order. The dialog receives this
        // array, not the grid's model objects array.
        kundeObject[] customers = new kundeObject[selectedObjects.length];
        for (int i = 0; i < selectedObjects.length; i++) {
            customers[i] = (kundeObject) selectedObjects[i];
        }
        new SendDocumentDialog(customers).showDialogInCenter();
    }
}
