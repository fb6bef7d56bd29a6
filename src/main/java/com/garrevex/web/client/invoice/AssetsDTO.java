/*
 * Mutable bean describing one asset by id, name and number, plus an active flag and a requester
 * id; each has a getter and setter except the requester id, which can only be set.
 */
package com.garrevex.web.client.invoice;

public class AssetsDTO {
    private Long assetsId;
    private String assetsName;
    private String assetsNo;
    /**
     * Primitive, so an asset that was never set active reads false.
     */
    private boolean isActive;
    private int requesterId;

    public Long getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(Long assetsId) {
        this.assetsId = assetsId;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getAssetsNo() {
        return assetsNo;
    }

    public void setAssetsNo(String assetsNo) {
        this.assetsNo = assetsNo;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
