/*
 * Stand-in for no.smartdok.ArrayOfAdditionItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of additions.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfAdditionItem {
    private List<AdditionItem> additionItem;

    /** The live list (never null). */
    public List<AdditionItem> getAdditionItem() {
        if (additionItem == null) {
            additionItem = new ArrayList<>();
        }
        return additionItem;
    }
}
