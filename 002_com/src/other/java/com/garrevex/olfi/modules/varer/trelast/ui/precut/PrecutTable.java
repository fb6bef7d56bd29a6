/*
 * Table of precut lines seeded from a caller-supplied list, with a footer row and a delete action;
 * additions and deletions repaint the table straight away.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class PrecutTable extends BeanTable<PrecutObject> {
    /**
     * Supplied by the dialog and returned from initializeRows, so previously registered rows
     * appear when the table opens.
     */
    private List<PrecutObject> rows;

    public PrecutTable(List<PrecutObject> rows) {
        super("precutpunchingtable", new PrecutObject());
        this.rows = rows;
        setShowFooterTableModel(true);
        // Deletes whatever rows are selected and repaints the table.
        setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeRows(getSelectedObjects());
                updateUI();
            }
        });
        setAddDefaultMenuGroupsToMousePopup(true);
        setShouldRequestFocus(false);
    }

    public void addPrecutData(PrecutObject precutObject) {
        addRows(new PrecutObject[]{precutObject});
        updateUI();
    }

    @Override
    public List<PrecutObject> initializeRows() {
        return rows;
    }
}
