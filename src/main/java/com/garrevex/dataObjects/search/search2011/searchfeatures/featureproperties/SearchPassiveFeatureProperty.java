/*
 * Combo box choosing one of three passive filters, plus a static check of whether a table supports
 * that filter. Unlike the other properties here, the choice is not persisted: each instance starts
 * at the first choice, and callers read it with getPassiveType. isPassiveSupported is what
 * StandardDatabaseSearchFeatureImplemenmation consults before adding this box.
 */
package com.garrevex.dataObjects.search.search2011.searchfeatures.featureproperties;

import com.garrevex.dataObjects.search.search2011.SearchFeatureProperty;
import com.garrevex.db.jData;

import java.awt.Component;

import javax.swing.JComboBox;

public class SearchPassiveFeatureProperty extends JComboBox implements SearchFeatureProperty {

    public static final String name = "Passive:";

    public SearchPassiveFeatureProperty() {
        super(PassiveType.values());
        // Index 0 is ONLY_ACTIVE, the first enum constant.
        setSelectedIndex(0);
        setOpaque(false);
    }

    public PassiveType getPassiveType() {
        return (PassiveType) getSelectedItem();
    }

    public enum PassiveType {
        ONLY_ACTIVE("Kun aktive"),
        ALL("Alle"),
        ONLY_PASSIVE("Kun passive");

        private final String visualText;

        PassiveType(String visualText) {
            this.visualText = visualText;
        }

        /**
         * The combo box shows this text instead of the constant's name.
         */
        @Override
        public String toString() {
            return visualText;
        }
    }

    public static boolean isPassiveSupported(String table){
        // "varer" is accepted without a query. The match is case-sensitive, so "Varer" still goes
        // to the query.
        if (table.equals("varer"))
            return true;

        // escape the table name so it cannot break out of the string literal
        String escapedTable = table.replace("\\", "\\\\").replace("'", "''");
        jData sql = new jData();
        try{
            // Looks in information_schema for a column named passiv on that table in the current
            // database.
            sql.query("select 1 from information_schema.columns where column_name = 'passiv' and TABLE_SCHEMA = database() and TABLE_NAME = '" + escapedTable + "'");
            // The answer is whether the result can be moved to a first row, that is, whether such
            // a column exists.
            return sql.gotoFirst();
        } finally{
            // Runs whether the query returns or throws, so the query object is always closed.
            sql.close();
        }
    }

    @Override
    public String getPropertyName() {
        return name;
    }

    @Override
    public boolean visualizePropertyName() {
        return true;
    }

    @Override
    public Component getPropertyComponent() {
        return this;
    }
}
