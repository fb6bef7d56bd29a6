/*
 * Replaces the order form's main panel with a FreeSerials view for the item on the first selected
 * order line. The panel is titled with that item's name and id.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.serienr.ui.FreeSerials;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ViewPackage extends AbstractAction {
    
    private OrdreForm ordreForm;
    
    public ViewPackage(OrdreForm ordreForm) {
        this.ordreForm = ordreForm;
        
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_closed.png"));
        putValue(Action.NAME, "Se Pakkelager");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for å se pakkelager");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_L);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
        if (lineObjects != null && lineObjects.length > 0) {
            FreeSerials serials = new com.garrevex.olfi.modules.varer.serienr.ui.FreeSerials();
            // The panel is loaded for the item id of the first selected line before it is shown;
            // any other selected lines are ignored.
            serials.merchandiseUpdater(((linjeObject)lineObjects[0]).getVareid());
            // For example, an item named "Bolt" with id 42 gives the title "Pakkelager av Bolt
            // (42)".
            ordreForm.setNewMainPanel(serials, "Pakkelager av " + ((linjeObject)lineObjects[0]).getVarenavn() + " (" + ((linjeObject)lineObjects[0]).getVareid() +")");

        }
    }
}
