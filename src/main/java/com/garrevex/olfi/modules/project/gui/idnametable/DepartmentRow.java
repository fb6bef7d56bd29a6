/*
 * Wraps a department record as an id/name row for the id-name combo table. It supplies the
 * department id and name, one shared icon, and ordering by numeric id. The static getRows wraps a
 * list of departments in the same order as the input.
 */
package com.garrevex.olfi.modules.project.gui.idnametable;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class DepartmentRow extends AbstractIdNameRow<avdelingObject> {

    private static Icon icon = GarrevexIcons.getIcon("images/16/user1.png");

    public DepartmentRow(avdelingObject source) {
        super(source);
    }

    @Override
    public String getId() {
        return getSource().getAvdelingid();
    }

    @Override
    public String getName() {
        return getSource().getNavn();
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Builds one row per department and keeps the input order. The supplierId argument is not
     * read.
     */
    public static ArrayList<IdNameRow> getRows(List<avdelingObject> departments, final int supplierId) {

        ArrayList<IdNameRow> rows = new ArrayList(departments.size());

        for (avdelingObject department : departments) {
            rows.add(new DepartmentRow(department));
        }

        return rows;
    }

    /**
     * Orders department rows by treating their ids as integers, so "9" sorts before "10".
     */
    protected int compareToAbstractIdNameRow(IdNameRow<avdelingObject> o) {
        return AbstractIdNameRow.compareToAsInt(this, o);
    }
}
