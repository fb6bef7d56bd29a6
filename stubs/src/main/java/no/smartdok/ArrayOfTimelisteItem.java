/*
 * Stand-in for no.smartdok.ArrayOfTimelisteItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of hours.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfTimelisteItem {
    private List<TimelisteItem> timelisteItem;

    /** The live list (never null). */
    public List<TimelisteItem> getTimelisteItem() {
        if (timelisteItem == null) {
            timelisteItem = new ArrayList<>();
        }
        return timelisteItem;
    }
}
