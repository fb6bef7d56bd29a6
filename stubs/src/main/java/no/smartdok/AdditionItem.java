/*
 * Stand-in for no.smartdok.AdditionItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. An addition (tillegg) as the service lists it.
 */
package no.smartdok;

public class AdditionItem {
    private int additionId;

    public int getAdditionId() {
        return additionId;
    }
}
