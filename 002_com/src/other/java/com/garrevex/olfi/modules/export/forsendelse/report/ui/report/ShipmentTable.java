/*
 * Shows a given list of ShipmentJob beans in a BeanTable: the constructor keeps the list, and the
 * table gets it back each time it asks for rows.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.export.forsendelse.report.ShipmentJob;

import java.util.List;

public class ShipmentTable extends BeanTable<ShipmentJob> {
    //==================================================================================================================
    // Members
    //------------------------------------------------------------------------------------------------------------------

    private final List<ShipmentJob> jobs;

    //==================================================================================================================
    // Methods
    //------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor
     */
    public ShipmentTable(List<ShipmentJob> jobs) {
        // The table name and an empty ShipmentJob go to BeanTable before the job list is stored.
        super("ShipmentTable", new ShipmentJob());
        
        this.jobs = jobs;
    }

    /**
     * Method <code>initializeRows</code> returns all rows (bean objects)
     * to display in this table.
     *
     * @return the rows to display
     */
    @Override
    public List<ShipmentJob> initializeRows() {
        // Returns the constructor's list object itself, so changes made to that list later show up
        // in the rows, and a null list comes back as null.
        return jobs;
    }
}
