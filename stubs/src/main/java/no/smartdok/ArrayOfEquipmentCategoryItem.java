/*
 * Stand-in for no.smartdok.ArrayOfEquipmentCategoryItem, a data type of the generated SmartDok
 * SOAP client, which no registry serves. A list of equipment categories.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfEquipmentCategoryItem {
    private List<EquipmentCategoryItem> equipmentCategoryItem;

    /** The live list (never null). */
    public List<EquipmentCategoryItem> getEquipmentCategoryItem() {
        if (equipmentCategoryItem == null) {
            equipmentCategoryItem = new ArrayList<>();
        }
        return equipmentCategoryItem;
    }
}
