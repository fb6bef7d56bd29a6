/*
 * Stand-in for no.smartdok.ArrayOfSubProjectItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of subprojects.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfSubProjectItem {
    private List<SubProjectItem> subProjectItem;

    /** The live list (never null). */
    public List<SubProjectItem> getSubProjectItem() {
        if (subProjectItem == null) {
            subProjectItem = new ArrayList<>();
        }
        return subProjectItem;
    }
}
