/*
 * Builds a bean table model from a list of objects and a bean class, and passes every hierarchy
 * question for a row straight to another HierarchicalTableModel given at construction. Row indexes
 * reach the delegate unchanged, so its rows are taken to line up with this model's rows.
 */
package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.grid.HierarchicalTableModel;

import java.beans.IntrospectionException;
import java.util.List;

/**
 * Bean-modell som overlater hierarki-spørsmål til en annen modell.
 *
 * @param <T> Type på radobjektene.
 */
public class HierarchicalBeanTableModel<T>
        extends MultiBeanTableModel<T>
        implements HierarchicalTableModel {

    private final HierarchicalTableModel delegate;

    public HierarchicalBeanTableModel(HierarchicalTableModel delegate, List<T> objects,
                                      Class type)
            throws IntrospectionException {
        super(objects, type);
        this.delegate = delegate;
    }

    @Override
    public boolean hasChild(int row) {
        return delegate.hasChild(row);
    }

    @Override
    public boolean isHierarchical(int row) {
        return delegate.isHierarchical(row);
    }

    @Override
    public Object getChildValueAt(int row) {
        return delegate.getChildValueAt(row);
    }

    @Override
    public boolean isExpandable(int row) {
        return delegate.isExpandable(row);
    }

    /**
     * Returns 0 for every column, so offsets set on the parent bean model never mark header or
     * footer columns here.
     */
    @Override
    public int getColumnType(int columnIndex) {
        return 0;
    }

    @Override
    public int getTableIndex(int columnIndex) {
        return 0;
    }
}
