/*
 * Wraps a project record as an id/name row for the id-name combo table. It supplies the project id
 * and name, one shared icon, and ordering by id as text. The static getRows wraps a list of
 * projects in the same order as the input.
 */
package com.garrevex.olfi.modules.project.gui.idnametable;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class ProjectRow extends AbstractIdNameRow<prosjektObject> {

    private static Icon icon = GarrevexIcons.getIcon("images/16/project.png");

    public ProjectRow(prosjektObject source) {
        super(source);
    }

    @Override
    public String getId() {
        return getSource().getProsjektid();
    }

    @Override
    public String getName() {
        return getSource().getNavn();
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Builds one row per project and keeps the input order. The supplierId argument is not read.
     */
    public static ArrayList<IdNameRow> getRows(List<prosjektObject> projects, final int supplierId) {
        ArrayList<IdNameRow> rows = new ArrayList(projects.size());
        for (prosjektObject project : projects) {
            rows.add(new ProjectRow(project));
        }
        return rows;
    }

    /**
     * Unlike departments, project ids compare as strings, so "10" sorts before "9".
     */
    protected int compareToAbstractIdNameRow(IdNameRow<prosjektObject> o) {
        return AbstractIdNameRow.compareToAsString(this, o);
    }
}
