/*
 * Panel that fills its BorderLayout centre with a JIDE DualList over a GarrevexModel. Each item is
 * shown either by a GarrevexDualListRenderer on one property or by a supplied renderer. init must
 * run before a renderer is set, because init creates the DualList.
 */
package com.garrevex.gui.components.duallist;

import com.jidesoft.list.DualList;
import com.jidesoft.list.DualListModel;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class ZDualList extends JPanel {

    /**
     * The constructor parameters named list shadow this field, hence the this.list references.
     */
    DualList list;

    public ZDualList(Collection list, Collection selected, String field) {
        this(list.toArray(), selected.toArray(), field);
    }

    public ZDualList(Collection list, Collection selected, DefaultListCellRenderer renderer) {
        this(list.toArray(), selected.toArray(), renderer);
    }

    public ZDualList(Object[] list, Object[] selected, String field) {
        init(list, selected);
        ListCellRenderer renderer = new GarrevexDualListRenderer(field);
        this.list.setCellRenderer(renderer);
    }

    public ZDualList(Object[] list, Object[] selected, DefaultListCellRenderer renderer) {
        init(list, selected);
        this.list.setCellRenderer(renderer);
    }

    private void init(Object[] list, Object[] selected) {
        this.list = new DualList();
        this.list.setModel(new GarrevexModel(list, selected));
        setLayout(new BorderLayout());
        add(this.list);
        // Setting the preferred size to null lets the DualList size itself from its UI again.
        this.list.setPreferredSize(null);
    }

    public void setRenderer(GarrevexDualListRenderer renderer) {
        list.setCellRenderer(renderer);
    }

    public DualListModel getModel() {
        return this.list.getModel();
    }

    public Object[] getSelectedItems() {
        return this.list.getSelectedValues();
    }
}
