/*
 * Contract that lets the confirm actions handle any delivery date line the same way: a linjeObject
 * plus its list of confirmed DeliveryDate entries.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

import com.garrevex.dataObjects.linjeObject;

import java.util.List;

public interface DeliveryDateLinje {
    linjeObject getLinjeobject();
    void setLinjeobject(linjeObject linjeobject);
    List<DeliveryDate> getConfirmedDeliveryDates();
    void setConfirmedDeliveryDates(List<DeliveryDate> confirmedDeliveryDates);
    boolean addConfirmedDeliveryDate(DeliveryDate e);
}
