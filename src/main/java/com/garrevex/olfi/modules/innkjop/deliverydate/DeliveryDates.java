/*
 * Container for delivery date lines whose toString writes the whole object as XML through a
 * CleanXMLBeanMapper. The list starts empty; setInnkjopLines replaces it by reference, and
 * addDeliveryDateLine appends to whichever list is current.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDates {
    private List<DeliveryDateLinje> deliveryDateLines = new ArrayList<DeliveryDateLinje>();

    public void setInnkjopLines(List<DeliveryDateLinje> innkjopLines) {
        this.deliveryDateLines = innkjopLines;
    }

    public List<DeliveryDateLinje> getDeliverDateLines() {
        return deliveryDateLines;
    }

    public boolean addDeliveryDateLine(DeliveryDateLinje e) {
        return deliveryDateLines.add(e);
    }

    /**
     * xml.
     */
    @Override
    public String toString() {
        // A new mapper is made on every call, so toString can be costly for large line lists.
        XML2BeanMapper x = new CleanXMLBeanMapper();
        return x.writeXML(this);
    }
}
