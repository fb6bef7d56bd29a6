package com.garrevex.olfi.modules.utvalg.Objects;

/**
 * One database field chosen for a selection: its table, its column name and the name shown in the
 * lists.
 */
public class FieldObject {
    String table;
    String name;
    String visualName;

    /**
     * Equality compares table and column names without regard to case, so a stored field matches
     * the one listed from the database.
     */
    @Override
    public boolean equals(Object obj) {
        // The visual name plays no part. Null parts compare as the text "null".
        if (obj instanceof FieldObject) {
            FieldObject v = (FieldObject) obj;
            return String.valueOf(v.getTable()).equalsIgnoreCase(String.valueOf(getTable()))
                    && String.valueOf(v.getName()).equalsIgnoreCase(String.valueOf(getName()));
        } else {
            // Any other type falls back to identity.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Lower-cased so that fields equal regardless of case share a hash; keep this in step with
        // equals.
        return (String.valueOf(table) + "." + String.valueOf(name)).toLowerCase().hashCode();
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVisualName() {
        return visualName;
    }

    public void setVisualName(String visualName) {
        this.visualName = visualName;
    }
}
