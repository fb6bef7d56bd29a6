/*
 * Describes a wholesaler: hsId, name, number, category, email and VAT number. Name and number have
 * both getters and setters, while category, email and VAT number can only be set.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler {
    private Integer hsId;
    private String wholesalerName;
    private String wholesalerNo;
    /**
     * The category object is stored by reference, so later changes to it show through this
     * wholesaler.
     */
    private HandymanSyncEntitiesHandymanApiModelsSuppliersCategory category;
    private String email;
    private String vaTNumber;

    public Integer getHsId() {
        return hsId;
    }

    public String getWholesalerName() {
        return wholesalerName;
    }

    public void setWholesalerName(String wholesalerName) {
        this.wholesalerName = wholesalerName;
    }

    public String getWholesalerNo() {
        return wholesalerNo;
    }

    public void setWholesalerNo(String wholesalerNo) {
        this.wholesalerNo = wholesalerNo;
    }

    public void setCategory(HandymanSyncEntitiesHandymanApiModelsSuppliersCategory category) {
        this.category = category;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVaTNumber(String vaTNumber) {
        this.vaTNumber = vaTNumber;
    }

}
