/*
 * Adds a tri-state "select all" checkbox to the toolbar of a bean table whose rows can be
 * selected. Clicking the box selects or clears every row. After each load finishes, the "selected"
 * column is made editable and a table model listener keeps the box in step with the rows: checked
 * when all rows are selected, mixed when some are, unchecked when none are. updateButton reads the
 * rows, while setAllSelected and setNoneSelected write them and then set the box directly.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.jidesoft.swing.TristateCheckBox;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public abstract class AbstractSelectionTable<T extends SelectableRow> extends BeanTable<T> {

    /**
     * Recomputed on each updateButton call, and only meaningful right after it runs.
     */
    boolean allSelected = true;
    boolean oneSelected = false;

    private final TristateCheckBox selectToggleButton = new TristateCheckBox("") {
    };

    public AbstractSelectionTable(String configId, T model) {

        super(configId, model);

        selectToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Any state other than selected, including mixed, clears every row.
                int state = selectToggleButton.getState();
                if (state == TristateCheckBox.STATE_SELECTED) {
                    setAllSelected();
                } else {
                    setNoneSelected();
                }
            }
        });

        selectToggleButton.setFocusable(false);

        addProgressListener(new ProgressListener() {

            @Override
            public void progressStarted() {
                // Intentionally left blank
            }

            @Override
            public void progressFinished() {

                // The "selected" column becomes editable only once loading has finished and the
                // table model exists.
                getTableModel().addEditableColumn("selected");

                try {
                    // Every model change, such as a single checkbox edit, re-evaluates the toggle
                    // state.
                    getTable().getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
                        @Override
                        public void tableChanged(javax.swing.event.TableModelEvent e) {
                            updateButton();
                        }
                    });
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(AbstractSelectionTable.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Sets the initial toggle state from the freshly loaded rows.
                updateButton();
            }
        });

        addToolBarComponentComponentGroup("selectedToggler", new JComponent[]{selectToggleButton});

    }

    private void updateButton() {

        List<SelectableRow> rows = (List<SelectableRow>) getRows();
        // With null or empty rows the loop never runs and allSelected stays true, so the box shows
        // as checked.
        allSelected = true;
        oneSelected = false;

        if (rows != null) {
            for (SelectableRow row : rows) {
                if (row.isSelected()) {
                    oneSelected = true;
                } else {
                    allSelected = false;
                }

                // With rows [selected, unselected], the first sets oneSelected and the second
                // clears allSelected, so the scan stops and the box shows mixed.
                if (oneSelected && !allSelected) // Mixed
                {
                    break;
                }
            }
        }

        if (allSelected) {
            selectToggleButton.setState(TristateCheckBox.STATE_SELECTED);
        } else if (oneSelected) {
            selectToggleButton.setState(TristateCheckBox.STATE_MIXED);
        } else {
            selectToggleButton.setState(TristateCheckBox.STATE_UNSELECTED);
        }

    }

    private void setAllSelected() {
        List<SelectableRow> rows = (List<SelectableRow>) getRows();
        if (rows != null) {
            for (SelectableRow row : rows) {
                row.setSelected(true);
            }
        }
        selectToggleButton.setState(TristateCheckBox.STATE_SELECTED);
        // The row objects are changed directly rather than through the table model, so the view is
        // repainted by hand.
        updateUI();
    }

    private void setNoneSelected() {
        List<SelectableRow> rows = (List<SelectableRow>) getRows();
        if (rows != null) {
            for (SelectableRow row : rows) {
                row.setSelected(false);
            }
        }
        selectToggleButton.setState(TristateCheckBox.STATE_UNSELECTED);
        updateUI();
    }

}
