/*
 * Import table built with the history configuration key and the nodes it is given.
 */
package com.garrevex.olfi.modules.imports.multicase.tables;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.List;

public class HistoryTable extends MulticaseImportTable {
    public HistoryTable(List<rep_nodeObject> myNodes) {
        super("MultiImportHistoryTable", myNodes);
    }
}
