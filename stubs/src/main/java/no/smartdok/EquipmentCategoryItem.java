/*
 * Stand-in for no.smartdok.EquipmentCategoryItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. An equipment category as the service lists it.
 */
package no.smartdok;

public class EquipmentCategoryItem {
    private int equipmentCatId;

    public int getEquipmentCatId() {
        return equipmentCatId;
    }
}
