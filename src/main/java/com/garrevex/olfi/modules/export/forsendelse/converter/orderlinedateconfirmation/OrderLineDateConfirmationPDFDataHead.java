/*
 * Groups one order head with its extended order lines for the delivery-date confirmation report.
 * The lines list starts empty, so addLines works without calling setLines first, while setLines
 * replaces the whole list.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.orderlinedateconfirmation;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.ExtendedLinjeObject;

import java.util.ArrayList;
import java.util.List;

public class OrderLineDateConfirmationPDFDataHead {
    private hodeObject head;
    private List<ExtendedLinjeObject> lines = new ArrayList<ExtendedLinjeObject>();

    public hodeObject getHead() {
        return head;
    }

    public void setHead(hodeObject head) {
        this.head = head;
    }

    public List<ExtendedLinjeObject> getLines() {
        return lines;
    }

    public void setLines(List<ExtendedLinjeObject> lines) {
        this.lines = lines;
    }
     public void addLines(ExtendedLinjeObject line) {
        lines.add(line);
    }
}
