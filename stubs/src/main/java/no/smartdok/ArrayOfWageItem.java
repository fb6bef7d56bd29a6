/*
 * Stand-in for no.smartdok.ArrayOfWageItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of wage types.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfWageItem {
    private List<WageItem> wageItem;

    /** The live list (never null). */
    public List<WageItem> getWageItem() {
        if (wageItem == null) {
            wageItem = new ArrayList<>();
        }
        return wageItem;
    }
}
