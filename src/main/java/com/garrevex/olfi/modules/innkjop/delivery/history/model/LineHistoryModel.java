/*
 * Pairs an order line with its head and a mutable list of date log rows that starts empty.
 */
package com.garrevex.olfi.modules.innkjop.delivery.history.model;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.dataObjects.linjeObject;

import java.util.ArrayList;
import java.util.List;

public class LineHistoryModel {

    private final linjeObject line;
    private final hodeObject head;
    private final List<levdato_varefifo_logObject> logElements;

    public LineHistoryModel(linjeObject line, hodeObject head) {
        this.logElements = new ArrayList<levdato_varefifo_logObject>();
        this.line = line;
        this.head = head;
    }

    /**
     * Returns the live list itself, so entries are added through it rather than through the
     * constructor.
     */
    public List<levdato_varefifo_logObject> getLogElements() {
        return logElements;
    }

    public linjeObject getLine() {
        return line;
    }

    public hodeObject getHead() {
        return head;
    }
}
