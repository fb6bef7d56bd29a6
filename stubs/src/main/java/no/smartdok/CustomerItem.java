/*
 * Stand-in for no.smartdok.CustomerItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. A customer as the service lists it.
 */
package no.smartdok;

public class CustomerItem {
    private int customerId;

    public int getCustomerId() {
        return customerId;
    }
}
