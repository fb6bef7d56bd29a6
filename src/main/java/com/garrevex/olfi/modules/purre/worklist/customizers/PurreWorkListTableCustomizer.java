/*
 * Installs a JIDE AutoFilterTableHeader with auto-filtering enabled as the table's header, so the
 * table's columns can be filtered from the header.
 */
package com.garrevex.olfi.modules.purre.worklist.customizers;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.TableCustomizer;

import javax.swing.JTable;

public class PurreWorkListTableCustomizer implements TableCustomizer {
    @Override
    public void customize(JTable table) {
        AutoFilterTableHeader header = new AutoFilterTableHeader(table);
        header.setAutoFilterEnabled(true);
        table.setTableHeader(header);
    }
}
