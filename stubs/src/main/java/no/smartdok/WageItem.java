/*
 * Stand-in for no.smartdok.WageItem, a data type of the generated SmartDok SOAP client, which no
 * registry serves. A wage type as the service lists it.
 */
package no.smartdok;

public class WageItem {
    private int wageId;

    public int getWageId() {
        return wageId;
    }
}
