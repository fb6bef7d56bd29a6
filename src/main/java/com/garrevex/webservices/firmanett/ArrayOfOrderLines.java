/*
 * Wraps a list of order lines whose getter creates the list on first use, so it never returns
 * null.
 */
package com.garrevex.webservices.firmanett;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfOrderLines {
    private List<OrderLines> orderLines;

    public List<OrderLines> getOrderLines() {
        if (orderLines == null) {
            orderLines = new ArrayList<OrderLines>();
        }
        return orderLines;
    }

}
