package com.garrevex.inventory.shared.db;

/**
 * A merchandise sent to the hand terminal: its id and name.
 */
public class MerchandiseRow {

    /**
     * Both fields are null until set.
     */
    private String merchandiseID;
    private String name;

    public String getMerchandiseID() {
        return merchandiseID;
    }

    public void setMerchandiseID(String merchandiseID) {
        this.merchandiseID = merchandiseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
