/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The model of a property table: the properties under a row for each category, in two columns,
 * the name and the value.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PropertyTableModel<T extends Property> extends TreeTableModel<T> {

    /** The row of a category, over its properties. */
    private static final class CategoryRow extends Property {
        CategoryRow(String name) {
            super(name, null, null, name);
            setEditable(false);
        }

        @Override
        public Object getValue() {
            return null;
        }

        @Override
        public void setValue(Object value) {
        }
    }

    public PropertyTableModel(List<T> properties) {
        super(byCategory(properties));
    }

    private static List byCategory(List<? extends Property> properties) {
        Map<String, CategoryRow> categories = new LinkedHashMap<>();
        List rows = new ArrayList();
        for (Property p : properties) {
            if (p.getCategory() == null || p.getCategory().isEmpty()) {
                rows.add(p);
                continue;
            }
            CategoryRow c = categories.get(p.getCategory());
            if (c == null) {
                c = new CategoryRow(p.getCategory());
                categories.put(p.getCategory(), c);
                rows.add(c);
            }
            c.getChildren().add(p);
            p.setParent(c);
        }
        return rows;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        // The names are fixed in this stub, while JIDE takes its column names from localized
        // resources.
        return column == 0 ? "Navn" : "Verdi";
    }
}
