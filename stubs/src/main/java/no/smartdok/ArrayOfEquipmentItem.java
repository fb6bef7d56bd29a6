/*
 * Stand-in for no.smartdok.ArrayOfEquipmentItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of equipment.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfEquipmentItem {
    private List<EquipmentItem> equipmentItem;

    /** The live list (never null). */
    public List<EquipmentItem> getEquipmentItem() {
        if (equipmentItem == null) {
            equipmentItem = new ArrayList<>();
        }
        return equipmentItem;
    }
}
