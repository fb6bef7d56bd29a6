/*
 * Repository node bean extended with format name, shipment type and display name, which the
 * shipment table shows and groups by, alongside every inherited node property.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable;

import com.garrevex.dataObjects.rep_nodeObject;

public class ShipmentRow extends rep_nodeObject {

    private String formatName;
    private String shipmentType;
    /**
     * Set by ShipmentTableBuilder to the node name minus its last seven characters.
     */
    private String displayName;

    public ShipmentRow() {
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
