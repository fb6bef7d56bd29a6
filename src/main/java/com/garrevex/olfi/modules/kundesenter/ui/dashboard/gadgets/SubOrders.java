/*
 * Lazy gadget that lists the sub-orders sharing the given order's parent_master_id, as a
 * ModelBeanTable over hodeObject rows. The active flag picks both the title suffix and the
 * ordretypeid filter, so one class serves as two different gadgets.
 */
package com.garrevex.olfi.modules.kundesenter.ui.dashboard.gadgets;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.ModelBeanTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SubOrders extends LazyRefreshableGadget {
    private hodeObject hode;
    private boolean active;

    public SubOrders(hodeObject hode,boolean active) {
        super("Subordre  " + (active ? "aktive" : "leverte"), "", GarrevexIcons.getIcon("images/32/edit.png"), GarrevexIcons.getIcon("images/16/edit.png"));
        this.hode = hode;
        this.active = active;
    }

    @Override
    public Component createContentPane() {
        ModelBeanTable<Model> mbt = new ModelBeanTable<Model>("SubOrders", new hodeObject());

        // All persistent filters apply together: the same parent_master_id as hode, master equal
        // to 0, plus the ordretypeid condition below. hode must be non-null here, since its getter
        // is called directly.
        mbt.addPersistentWhere("parent_master_id", hode.getParent_master_id(), "=");
        mbt.addPersistentWhere("master", 0, "=");

        // With active true, rows need an ordretypeid below 999; otherwise the ordretypeid must be
        // exactly 50000.
        if (active) {
            mbt.addPersistentWhere("ordretypeid", 999, "<");
        } else {
            mbt.addPersistentWhere("ordretypeid", 50000, "=");
        }
        mbt.setOrderBy("levdatoonsket");

        mbt.setDefaultOpenAction(new AbstractAction("????") {
            @Override
            public void actionPerformed(ActionEvent e) {
                MessageBox.createMessageBox("Vise noe info??", "Skal vi åpne ordre/linje???  hvilke valg bør vi ha..").showDialog();
            }
        });
        mbt.setAddDefaultOpenKeyListener(true);
        mbt.setAddDefaultOpenMouseListener(true);
        mbt.setShowTableColumnChooserAction(true);
        mbt.setMinimumSize(new Dimension(100, 100));
        mbt.setPreferredSize(new Dimension(100, 300));
        return mbt;
    }
}
