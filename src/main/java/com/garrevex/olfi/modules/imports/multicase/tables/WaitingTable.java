/*
 * Import table built with the waiting configuration key and the nodes it is given.
 */
package com.garrevex.olfi.modules.imports.multicase.tables;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.List;

public class WaitingTable extends MulticaseImportTable {
    public WaitingTable(List<rep_nodeObject> nodes) {
        super("MultiImportWaitingTable", nodes);
    }
}
