/*
 * Presents voucher type records as id/name rows, with the numeric type id as row id and the type
 * name as label. getAllRows loads every record through getAllArts and hands the list to getRows,
 * which wraps each record in one row, keeping list order.
 */
package com.garrevex.olfi.modules.regnskap.idnametable;

import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class ArtRow extends AbstractIdNameRow<bilagsartObject> {

    private static Icon icon = GarrevexIcons.getIcon("images/16/address_book.png");

    public ArtRow(bilagsartObject bilagsart) {
        super(bilagsart);
    }

    @Override
    public String getId() {
        return Integer.toString(getObject().getBilagsartid());
    }

    @Override
    public String getName() {
        return getObject().getNavn();
    }

    public Icon getIcon() {
        return icon;
    }

    private bilagsartObject getObject() {
        return getSource();
    }

    public static ArrayList<IdNameRow> getRows(List<bilagsartObject> bilagsarter) {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(bilagsarter.size());

        for (bilagsartObject art : bilagsarter) {
            rows.add(new ArtRow(art));
        }

        return rows;
    }

    /**
     * Ordering is left to compareToAsInt, called with this row and the other row.
     */
    protected int compareToAbstractIdNameRow(IdNameRow<bilagsartObject> o) {
        return compareToAsInt(this, o);
    }

    /**
     * Loads all records through the generic database service and casts each entry of the returned
     * list to the record type. The capacity of 50 is only a starting size, so more records still
     * fit.
     */
    public static ArrayList<bilagsartObject> getAllArts() {
        ArrayList<bilagsartObject> arts = new ArrayList<bilagsartObject>(50);
        DBService<bilagsartObject> db = new DBService<bilagsartObject>(bilagsartObject.class);
        ModelList list = db.getAll(false, 0);
        for (Object o : list.getLinjer()) {
            arts.add((bilagsartObject) o);
        }

        return arts;
    }

    /**
     * Each call queries the database again, so the rows reflect the current table contents.
     */
    public static ArrayList<IdNameRow> getAllRows() {
        return getRows(getAllArts());
    }
}
