/*
 * Holds delivery details: the date, a location id with the scheme it belongs to, the receiving
 * party's name and an address. Each property is a plain get/set pair that reads null until it is
 * set.
 */
package meltara.no.dto;

import java.util.Date;

/**
 * Where a delivery goes: the location id and its scheme.
 */
public class DeliveryDTO extends BaseDTO {

    private Date deliveryDate;
    private String locationId;
    /**
     * Gives the scheme under which locationId is to be read; it is set on its own, independent of
     * locationId.
     */
    private String locationSchemeId;
    private String partyName;
    private AddressDTO deliveryAddressDTO;

    public DeliveryDTO() {
    }

    /**
     * Returns the stored Date itself, so mutating it changes this delivery.
     */
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationSchemeId() {
        return locationSchemeId;
    }

    public void setLocationSchemeId(String locationSchemeId) {
        this.locationSchemeId = locationSchemeId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public AddressDTO getDeliveryAddressDTO() {
        return deliveryAddressDTO;
    }

    public void setDeliveryAddressDTO(AddressDTO deliveryAddressDTO) {
        this.deliveryAddressDTO = deliveryAddressDTO;
    }
}
