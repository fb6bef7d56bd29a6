/*
 * Action "Åpne batch", with mnemonic N, that opens the focused row of its BatchTable through
 * BatchMenu.showBatch. With no table or no focused row it does nothing. BatchMenu installs one
 * instance per table as that table's default open action.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.dataObjects.batchObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class OpenBatch extends AbstractAction {

    private BatchMenu parent;
    private BatchTable table;

    public OpenBatch(BatchMenu parent, BatchTable table) {
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/project_new.png"));
        putValue(NAME, "Åpne batch");
        putValue(SHORT_DESCRIPTION, "Åpne batch");
        putValue(MNEMONIC_KEY, KeyEvent.VK_N);
        this.parent = parent;
        this.table = table;
    }

    public void actionPerformed(ActionEvent evt) {
        if (table != null) {
            batchObject batch = table.getTable().getRowManager().getFocusedRow();
            if (batch != null) {
                parent.showBatch(batch);
            }
        }
    }
}
