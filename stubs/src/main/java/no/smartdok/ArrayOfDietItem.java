/*
 * Stand-in for no.smartdok.ArrayOfDietItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of diet allowances.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfDietItem {
    private List<DietItem> dietItem;

    /** The live list (never null). */
    public List<DietItem> getDietItem() {
        if (dietItem == null) {
            dietItem = new ArrayList<>();
        }
        return dietItem;
    }
}
