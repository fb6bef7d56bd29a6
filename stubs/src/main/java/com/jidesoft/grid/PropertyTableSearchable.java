/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Type-ahead search in a property table by property name; recursively it also finds properties
 * under collapsed categories, expanding them.
 */
package com.jidesoft.grid;

import com.jidesoft.swing.TableSearchable;

public class PropertyTableSearchable extends TableSearchable {

    private final PropertyTable table;

    public PropertyTableSearchable(PropertyTable table) {
        super(table);
        this.table = table;
        setMainIndex(0);
    }

    public void setRecursive(boolean recursive) {
        // In this stub, true expands every row at once and false does nothing; JIDE keeps a flag
        // that searches follow.
        if (recursive) {
            table.expandAll();
        }
    }
}
