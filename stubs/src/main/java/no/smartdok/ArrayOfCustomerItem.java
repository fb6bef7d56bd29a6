/*
 * Stand-in for no.smartdok.ArrayOfCustomerItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of customers.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfCustomerItem {
    private List<CustomerItem> customerItem;

    /** The live list (never null). */
    public List<CustomerItem> getCustomerItem() {
        if (customerItem == null) {
            customerItem = new ArrayList<>();
        }
        return customerItem;
    }
}
