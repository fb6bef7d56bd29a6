/*
 * Order form for production suggestion lines, opened with order type 10005, the same value the
 * SUGGESTION grouping filters on. It keeps only the close button, autosaves lines and ignores
 * delete actions. It also adds an item-opening entry to the table popup and reloads the owning
 * suggestion table instead of its own.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.view.actions.OpenMerchandise;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.event.ActionEvent;

public class ProduksjonGridLinjeForslag extends OrdreForm  {

    Refreshable suggestionTable;

    public ProduksjonGridLinjeForslag(Refreshable suggestionTable) {

        super("produksjonForslagsLinjer", "produksjonForslagsLinjer", 10005, true);

        removeAllButClose();

        hodedata.setAutoLagreLinje(true);

        this.suggestionTable = suggestionTable;

        // A null preferred size makes the size come from the layout instead of a fixed value.
        setPreferredSize(null);

        activate();
    }

    @Override
    public void activate() {
        super.activate();

        data.getPresentation().resetChanged();

        forste();

        tablePopupMenu.addSeparator();

        tablePopupMenu.add(new OpenMerchandise(this) {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The selected line's item id is set before the inherited action runs, so that
                // action opens that item.
                linjeObject o = (linjeObject) ordreTable.getSelectedObject();

                setId(o.getVareid());

                super.actionPerformed(e);
            }
        });

        tablePopupMenu.addSeparator();

    }

    @Override
    public void menuAction(String action) {

        // Both the top-menu delete button and the plain "delete" command are dropped; every other
        // action goes to OrdreForm.
        if(!(action.equals(TopMenu.menuButton_delete) || action.equals("delete"))){
            super.menuAction(action);
        }
    }

    // Refreshes the suggestion table instead of the form's own table
    @Override
    public void updateTable() {

        suggestionTable.refresh();
    }
}
