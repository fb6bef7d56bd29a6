/*
 * Line type that adds an integer hodeid to the line object and confirmed dates of the base class;
 * hodeid is 0 until set.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

public class Ordrelinje extends AbstractDeliveryDateLinje {
    private int hodeid;

    public int getHodeid() {
        return hodeid;
    }

    /**
     * hodeid.
     *
     * @param hodeid
     */
    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }
}
