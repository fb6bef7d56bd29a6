/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box model over a list model; the selection is its own.
 */
package com.jidesoft.combobox;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * In this stub every item of the wrapped list model shows in the same order and nothing is
 * filtered out, unlike JIDE's filterable combo box model, which can hide items through filters.
 */
public class FilterableComboBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    private final ListModel<?> model;
    private Object selected;

    public FilterableComboBoxModel(ListModel<?> model) {
        this.model = model;
        model.addListDataListener(new ListDataListener() {
            @Override
            public void intervalAdded(ListDataEvent e) {
                fireIntervalAdded(FilterableComboBoxModel.this, e.getIndex0(), e.getIndex1());
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                fireIntervalRemoved(FilterableComboBoxModel.this, e.getIndex0(), e.getIndex1());
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                fireContentsChanged(FilterableComboBoxModel.this, e.getIndex0(), e.getIndex1());
            }
        });
    }

    @Override
    public int getSize() {
        return model.getSize();
    }

    @Override
    public Object getElementAt(int index) {
        return model.getElementAt(index);
    }

    @Override
    public void setSelectedItem(Object item) {
        selected = item;
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return selected;
    }
}
