/*
 * Pairs a merchandise object with its supplier and a mutable list of date log rows that starts
 * empty.
 */
package com.garrevex.olfi.modules.innkjop.delivery.history.model;

import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varerObject;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseHistoryModel {

    private final varerObject merchandise;
    private final leverandorObject supplier;
    private final List<levdato_varefifo_logObject> logElements;

    public MerchandiseHistoryModel(varerObject merchandise, leverandorObject supplier) {
        this.logElements = new ArrayList<levdato_varefifo_logObject>();
        this.merchandise = merchandise;
        this.supplier = supplier;
    }

    /**
     * Returns the live list itself; callers fill and read it directly, and nothing here sorts or
     * filters it.
     */
    public List<levdato_varefifo_logObject> getLogElements() {
        return logElements;
    }

    public varerObject getMerchandise() {
        return merchandise;
    }

    public leverandorObject getSupplier() {
        return supplier;
    }

}
