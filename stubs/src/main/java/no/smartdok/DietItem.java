/*
 * Stand-in for no.smartdok.DietItem, a data type of the generated SmartDok SOAP client, which no
 * registry serves. A diet allowance as the service lists it.
 */
package no.smartdok;

public class DietItem {
    private int diettId;

    public int getDiettId() {
        return diettId;
    }
}
