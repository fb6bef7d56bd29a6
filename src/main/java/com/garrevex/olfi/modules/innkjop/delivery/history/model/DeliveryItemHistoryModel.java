/*
 * Holds one delivery, one of its items, and a mutable list of confirmed-date log rows. The list
 * starts empty and DeliveryHistoryDb fills it through getLogElements.
 */
package com.garrevex.olfi.modules.innkjop.delivery.history.model;

import com.garrevex.dataObjects.levdato_varefifo_logObject;
import com.garrevex.olfi.modules.innkjop.delivery.model.Delivery;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;

import java.util.ArrayList;
import java.util.List;

public class DeliveryItemHistoryModel {

    private final Delivery delivery;
    private final DeliveryItem item;
    private final List<levdato_varefifo_logObject> logElements;

    public DeliveryItemHistoryModel(Delivery delivery, DeliveryItem item) {
        this.logElements = new ArrayList<levdato_varefifo_logObject>();
        this.delivery = delivery;
        this.item = item;
    }

    public DeliveryItem getItem() {
        return item;
    }

    /**
     * Returns the live list, so callers add to it directly and its order is whatever the filler
     * gives it.
     */
    public List<levdato_varefifo_logObject> getLogElements() {
        return logElements;
    }

    public Delivery getDelivery() {
        return delivery;
    }

}
