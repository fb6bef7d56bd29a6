/*
 * Picker dialog that shows a list of beans in a filterable BeanTableTab. It ends with ZDialog.OK
 * when a row is opened or Ok is pressed. The table reads its rows from the list passed in, and the
 * selection getters hand off to the table.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.BeanTableTab;

import com.garrevex.gui.dialog.ZDialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class SearchDialog<T> extends Dialog {

    private Class type;
    private List<T> list;
    private BeanTableTab<T> table;

    public SearchDialog(Frame parent, String configId, List<T> list, Class type, String... columnNames) {
        super(parent, configId);
        this.list = list;
        this.type = type;

        initialize(columnNames);
    }

    public SearchDialog(String configId, List<T> list, Class type, String... columnNames) {
        this(SystemProperties.getMainFrame(), configId, list, type, columnNames);
    }

    private void initialize(String... columnNames) {

        setTitle("Søk");
        // The subtitle is fixed at construction from the type name and the list size, so five rows
        // of type Order give "Order (5)". Later changes to the list do not update it.
        setSubTitle(type.getSimpleName() + " (" + list.size() + ")");

        table = new BeanTableTab<T>(getConfigId(), type) {
            @Override
            public List<T> initializeRows() {
                // Returns the same list reference the dialog was given.
                return SearchDialog.this.list;
            }
        };

        table.setColumnNames(columnNames);
        table.setAddDefaultOpenKeyListener(true);
        table.setAddDefaultOpenMouseListener(true);
        table.removeAddDefaultMenuGroupToMenuBarType(MenuGroupType.verticalBar);

        // Opening a row through the key or mouse open listeners enabled above ends the dialog the
        // same way the Ok button does.
        table.setDefaultOpenAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setResult(ZDialog.OK);
                dispose();
            }
        });

        setView(table);

        setMinimumSize(new Dimension(512, 384));

        addCancelButton();
        addAffirmativeButton("Ok", ZDialog.OK);

        // Once the table reports that its progress has finished, focus moves to the filter text
        // field so the user can start typing a search straight away.
        table.addProgressListener(new ProgressAdapter() {
            @Override
            public void progressFinished() {
                table.getFilterField().getTextField().requestFocusInWindow();
            }
        });
    }

    public List<Pair<Integer, T>> getSelectedRows() {
        return table.getSelectedRows();
    }

    public Integer[] getSelectedRowIndices() {
        return table.getSelectedRowIndices();
    }

    public List<T> getSelectedObjects() {
        return table.getSelectedObjects();
    }

    public T getSelectedObject() throws NotFoundException {
        return table.getSelectedObject();
    }
}
