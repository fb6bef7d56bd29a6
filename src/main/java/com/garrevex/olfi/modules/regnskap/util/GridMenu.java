/*
 * Provides Swing actions that open edit dialogs for the one row object passed to the constructor.
 * Each action casts that object to the type it expects, kontoposterObject or
 * reskontroposterObject. A caller must therefore offer only the matching actions; a mismatch
 * throws ClassCastException when the action fires.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.forms.ChangeTextDialog;
import com.garrevex.olfi.modules.regnskap.forms.EndreProsjekt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class GridMenu {

    Object t = null;

    public GridMenu(Object t) {
        this.t = t;
    }

    /**
     * The instance initializer block sets the tooltip text and icon right after the action is
     * constructed.
     */
    public Action endreTextKontoposter = new AbstractAction("Endre tekst") {
        {
            putValue(SHORT_DESCRIPTION, "Endre tekst");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            kontoposterObject o = (kontoposterObject) t;
            ChangeTextDialog b = new ChangeTextDialog(o);
            b.showDialog();
        }
    };

    /**
     * Here the icon is passed to the constructor and no tooltip text is set.
     */
    public Action endreProsjektKontoposter = new AbstractAction("Endre dimensjoner", GarrevexIcons.getIcon("images/16/address_book.png")) {
        @Override
        public void actionPerformed(ActionEvent evt) {
            kontoposterObject o = (kontoposterObject) t;
            EndreProsjekt b = new EndreProsjekt(o);
            b.showDialogInCenter();
        }
    };


        
    /**
     * Opens the same ChangeTextDialog as endreTextKontoposter, but for a reskontroposterObject.
     */
    public Action endreTextReskontroposter = new AbstractAction("Endre tekst") {
        {
            putValue(SHORT_DESCRIPTION, "Endre tekst");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            reskontroposterObject o = (reskontroposterObject) t;
            ChangeTextDialog b = new ChangeTextDialog(o);
            b.showDialog();
        }
    };             
}
