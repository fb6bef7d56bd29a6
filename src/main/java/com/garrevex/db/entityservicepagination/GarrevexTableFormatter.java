/*
 * Hook that adds behaviour to a table once it has been created.
 */
package com.garrevex.db.entityservicepagination;

import com.garrevex.gui.table.api.GarrevexTable;

public interface GarrevexTableFormatter<U> {

    public void formatTable(GarrevexTable<U> table);

}
