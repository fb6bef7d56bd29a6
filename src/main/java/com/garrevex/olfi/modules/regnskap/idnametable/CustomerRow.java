/*
 * Turns customer records into id/name rows, with the customer id as row id and the customer name
 * as label. Besides wrapping a given list, it can load every customer straight from the kunde
 * table, reading only the id and name columns, and pass those partly filled objects through
 * getRows.
 */
package com.garrevex.olfi.modules.regnskap.idnametable;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class CustomerRow extends AbstractIdNameRow<kundeObject> {

    private static Icon icon = GarrevexIcons.getIcon("images/16/businessmen.png");

    public CustomerRow(kundeObject kunde) {
        super(kunde);
    }

    @Override
    public String getId() {
        return Integer.toString(getObject().getKundeid());
    }

    @Override
    public String getName() {
        return getObject().getNavn();
    }

    public Icon getIcon() {
        return icon;
    }

    private kundeObject getObject() {
        return getSource();
    }

    public static ArrayList<IdNameRow> getRows(List<kundeObject> kunder) {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(kunder.size());

        for (kundeObject l : kunder) {
            rows.add(new CustomerRow(l));
        }

        return rows;
    }

    /**
     * The objects built here carry only id and name; every other field stays as a fresh
     * kundeObject leaves it.
     */
    public static ArrayList<IdNameRow> getAllRowsWithOnlyIdName() {
        ArrayList<kundeObject> rows = new ArrayList<kundeObject>();
        jData sql = new jData();

        try {
            sql.query("SELECT KUNDEID, NAVN FROM kunde");

            // gotoFirst returns false on an empty result, giving an empty row list; otherwise the
            // do/while reads the current row before each advance, so the first row is not skipped.
            if (sql.gotoFirst()) {
                do {
                    kundeObject ko = new kundeObject();
                    ko.setKundeid(sql.getPropertyint("KUNDEID"));
                    ko.setNavn(sql.getPropertyString("NAVN"));

                    rows.add(ko);

                } while (sql.gotoNext());
            }

        } finally {
            // Closing in finally releases the query even when reading a column throws.
            sql.close();
        }

        return getRows(rows);
    }

    protected int compareToAbstractIdNameRow(IdNameRow<kundeObject> o) {
        return compareToAsInt(this, o);
    }
}
