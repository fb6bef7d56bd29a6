/*
 * Base for delivery date lines: it holds a linjeObject and the list of DeliveryDate entries
 * confirmed for it. The getter hands out the live list, so callers that change it change this line
 * directly; addConfirmedDeliveryDate appends to it, and the setter replaces it wholesale. toString
 * prints the dates with their positions and copes with a list that has been set to null.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

import com.garrevex.dataObjects.linjeObject;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDeliveryDateLinje implements DeliveryDateLinje {
    /**
     * Starts empty, so a new line can take additions without a setter call.
     */
    private List<DeliveryDate> confirmedDeliveryDates = new ArrayList<DeliveryDate>();
    private linjeObject linjeobject;

    @Override
    public linjeObject getLinjeobject() {
        return linjeobject;
    }

    @Override
    public void setLinjeobject(linjeObject linjeobject) {
        this.linjeobject = linjeobject;
    }

    @Override
    public List<DeliveryDate> getConfirmedDeliveryDates() {
        return confirmedDeliveryDates;
    }

    @Override
    public void setConfirmedDeliveryDates(List<DeliveryDate> confirmedDeliveryDates) {
        // The list is stored by reference, not copied; a null here makes addConfirmedDeliveryDate
        // throw a NullPointerException.
        this.confirmedDeliveryDates = confirmedDeliveryDates;
    }

    @Override
    public boolean addConfirmedDeliveryDate(DeliveryDate e) {
        return confirmedDeliveryDates.add(e);
    }

    @Override
	public String toString() {
		final StringBuilder toStringBuilder = new StringBuilder();
		// Starts with Object's class-and-hash text, then lists each date with a zero-based index,
		// e.g. two dates give "Size: 2", "Index 0: …" and "Index 1: …".
		toStringBuilder.append(super.toString());
		toStringBuilder.append("\n");
		toStringBuilder.append("\nconfirmedDeliveryDates: ");
		if (confirmedDeliveryDates != null) {
			toStringBuilder.append("\nSize: ");
			toStringBuilder.append(confirmedDeliveryDates.size());
			int i = 0;
			for (DeliveryDate deliveryDate : confirmedDeliveryDates) {
				toStringBuilder.append("\nIndex ");
				toStringBuilder.append(i);
				toStringBuilder.append(": ");
				toStringBuilder.append(deliveryDate);
				i++;
			}
		} else {
			toStringBuilder.append("NULL");
		}

		toStringBuilder.append("\nlinjeobject: ");
		toStringBuilder.append(linjeobject);
		return toStringBuilder.toString();
	}
}
