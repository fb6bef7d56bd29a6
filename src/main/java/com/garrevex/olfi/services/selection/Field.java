/*
 * Immutable description of one database column: table name, column name, mapped FieldType and
 * primary-key flag. Equality and hash code cover all four values. Two instances built from the
 * same column therefore count as equal, which WhereModel relies on when it removes used fields
 * from a list by equals.
 */
package com.garrevex.olfi.services.selection;

import java.util.Objects;

public class Field {

    private final String table;
    private final String field;
    private final FieldType type;
    private final boolean primaryKey;

    public Field(String table, String field, FieldType type, boolean primaryKey) {
        this.table = table;
        this.field = field;
        this.type = type;
        this.primaryKey = primaryKey;
    }

    public String getTable() {
        return table;
    }

    public String getField() {
        return field;
    }

    public FieldType getType() {
        return type;
    }  

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    @Override
    public int hashCode() {
        // Combines the four values with multiplier 61 from seed 3; a null name contributes 0
        // through Objects.hashCode.
        int hash = 3;
        hash = 61 * hash + Objects.hashCode(this.table);
        hash = 61 * hash + Objects.hashCode(this.field);
        hash = 61 * hash + Objects.hashCode(this.type);
        hash = 61 * hash + (this.primaryKey ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Field other = (Field) obj;
        if (!Objects.equals(this.table, other.table)) {
            return false;
        }
        if (!Objects.equals(this.field, other.field)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough for the type.
        if (this.type != other.type) {
            return false;
        }
        if (this.primaryKey != other.primaryKey) {
            return false;
        }
        return true;
    }        
     
}
