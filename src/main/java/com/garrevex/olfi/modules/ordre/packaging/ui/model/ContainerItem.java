/*
 * Wraps one order line and a live list of its reservation records, and exposes the line's fields
 * plus values read from those reservations. The constructor copies the given reservations into its
 * own list. When the picking model reports the line as a structure child, it also builds a "vareid
 * - varenavn" label from the parent line. Callers then add or remove reservations, and the serial,
 * batch and quantity getters read the current list on every call.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui.model;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContainerItem {

    private final String parentMerchandise;
    private final linjeObject line;
    private final List<varefifoObject> reservations;



    public ContainerItem(PickingModel pickingModel, linjeObject line, Collection<varefifoObject> reservations) {
        this.line = line;
        // A CopyOnWriteArrayList lets the list be iterated while other code adds or removes
        // entries, without ConcurrentModificationException.
        this.reservations = new CopyOnWriteArrayList<>(reservations);
        // The null check only guards the parent lookup; with a null line the label stays null.
        if (line != null && pickingModel.isStrukturChild(line)) {
            linjeObject strukturParent = pickingModel.getStrukturParent(line);
            this.parentMerchandise = strukturParent.getVareid() + " - " + strukturParent.getVarenavn();
        } else {
            this.parentMerchandise = null;
        }
    }

    public String getParentMerchandise() {
        return parentMerchandise;
    }

    public String getVareid() {
        return line.getVareid();
    }

    public String getVarenavn() {
        return line.getVarenavn();
    }

    public String getEnhet() {
        return line.getEnhet();
    }

    public BigDecimal getEnhetspris() {
        return line.getEnhetspris();
    }

    public int getLinjenr() {
        return line.getLinjenr();
    }

    public boolean getLagerstyring() {
        return line.getLagerstyring();
    }

    public String getSerial() {
        // Reads only the first reservation, so an empty list throws IndexOutOfBoundsException;
        // getBatch behaves the same.
        return reservations.get(0).getSerienrid();
    }

    public String getBatch() {
        return reservations.get(0).getBatchid();
    }

    /**
     * Each reservation adds its package count when its package unit is "PAK" (any case), otherwise
     * its plain quantity; e.g. one PAK reservation of 2 packages and one unit-less reservation of
     * 5 give 7.
     */
    public BigDecimal getMerchandiseInContainer() {
        BigDecimal result = BigDecimal.ZERO;
        for (varefifoObject fifo2 : reservations) {
            if (fifo2.getPackage_enhetid() != null && fifo2.getPackage_enhetid().equalsIgnoreCase("PAK")){
                result = result.add(fifo2.getPackage_antall());
            }
            else {
                result = result.add(fifo2.getAntall());
            }
        }

        return result;
    }

    public BigDecimal getAntall() {
        return line.getAntall();
    }

    /**
     * CopyOnWriteArrayList.remove(Object) calls the argument's equals against each element, so the
     * anonymous object's equals decides the match, and only the first matching element is removed.
     */
    public void removeReservation(final varefifoObject reservation) {
        // Matches the list element with the same varefifoid
        reservations.remove(new Object() {
            @Override
            public boolean equals(final Object obj) {
                return obj instanceof varefifoObject
                        && (((varefifoObject) obj).getVarefifoid() == reservation.getVarefifoid());
            }
        });
    }

    public void addReservation(varefifoObject reservation) {
        reservations.add(reservation);
    }

    public linjeObject _getLine() {
        return line;
    }


    public List<varefifoObject> _getReservations() {
        return reservations;
    }

}
