/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model over a list of beans of the given type.
 */
package com.jidesoft.grid;

import java.util.List;

public class BeanTableModel<T> extends BasicTableModel<T> {

    public BeanTableModel(List<T> objects, Class<?> type) {
        super(objects, type);
    }
}
