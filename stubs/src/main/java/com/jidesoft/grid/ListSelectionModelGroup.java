/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Lets only one of a group of selection models hold a selection: selecting in one clears the rest.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionModelGroup implements ListSelectionListener {

    private final List<ListSelectionModel> models = new ArrayList<>();
    private boolean clearing;

    public void add(ListSelectionModel model) {
        if (!models.contains(model)) {
            models.add(model);
            model.addListSelectionListener(this);
        }
    }

    public void remove(ListSelectionModel model) {
        if (models.remove(model)) {
            model.removeListSelectionListener(this);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel source = (ListSelectionModel) e.getSource();
        if (clearing || source.isSelectionEmpty()) {
            return;
        }
        clearing = true;
        try {
            for (ListSelectionModel m : models) {
                if (m != source) {
                    m.clearSelection();
                }
            }
        } finally {
            clearing = false;
        }
    }
}
