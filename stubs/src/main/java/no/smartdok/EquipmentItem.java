/*
 * Stand-in for no.smartdok.EquipmentItem, a data type of the generated SmartDok SOAP client, which
 * no registry serves. A piece of equipment as the service lists it.
 */
package no.smartdok;

public class EquipmentItem {
    private int equipmentId;

    public int getEquipmentId() {
        return equipmentId;
    }
}
