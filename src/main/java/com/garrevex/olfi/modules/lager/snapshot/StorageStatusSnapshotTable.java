/*
 * A panel that shows every snapshot row stored for one date in a configurable table. A caller sets
 * the date with setDate, then calls refresh, which reads rows through initializeRows and replaces
 * the panel's content with a newly built table.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import com.garrevex.dataObjects.varefifohistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

class StorageStatusSnapshotTable extends JPanel
{
    /**
     * Stays null until setDate is called, so the constructor's refresh builds an empty table.
     */
    private Date date = null;

    StorageStatusSnapshotTable()
    {
        super(new BorderLayout());
        refresh();
    }

    /**
     * Returns an empty list while no date is set; otherwise it loads all rows with
     * lagerstatusrecord = 1 for that date, compared as yyyy-mm-dd via java.sql.Date, so the time
     * of day is ignored.
     */
    public List<varefifohistorikkObject> initializeRows()
    {
        if (this.date == null)
        {
            return new ArrayList();
        }

        DBService dBService = new DBService(varefifohistorikkObject.class);
        dBService.useLimit(false);
        dBService.addPersistentWhere("lagerstatusrecord = 1 and varefifohistory_date = '" + new java.sql.Date(getDate().getTime()) + "'");
        return dBService.getAll(false).getLinjer();
    }

    public Date getDate()
    {
        return this.date;
    }

    /**
     * Setting the date does not reload anything; refresh must follow.
     */
    public void setDate(Date date)
    {
        this.date = date;
    }

    /**
     * Each call builds a whole new table from a recipe stored under "StorageStatusSnapshot", with
     * fixed visible and filter-pane column lists, and reloads rows from the database.
     */
    public void refresh()
    {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("StorageStatusSnapshot");

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"varefifohistory_date", "lagerstatus_lagerid", "vareid", "varenavn", "lagerantall_basisenhet", "lagerpackage_enhetid", "lagerpackage_antall", "lagerverdi_basisenhet", "aktuelt_volum", "nominelt_volum", "snitt_lengde", "antall_plank"}));

        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[]{"lagerstatus_lagerid", "vareid", "lagerpackage_enhetid", "kontokodeid"}));

        GarrevexTable createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new varefifohistorikkObject());
        OverlayPanel view = createTable.getView();
        // Removing first leaves exactly one view in the BorderLayout; revalidate and repaint then
        // show it.
        removeAll();
        add(view);
        revalidate();
        repaint();
    }
}
