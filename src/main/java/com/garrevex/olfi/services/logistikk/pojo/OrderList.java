/*
 * Plain bean that groups a list of Order objects with the sender's company name, organization
 * number and format version, all three starting null.
 */
package com.garrevex.olfi.services.logistikk.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders sent to the logistics partner, with the sending company and the format version.
 */
public class OrderList {
    private String companyName;
    private String organizationnbr;
    private String version;
    /**
     * Begins empty and non-null; getOrderList returns this same list, so adding to it changes this
     * object, while setOrderList swaps in the given list, even null.
     */
    private List<Order> orderList = new ArrayList<Order>();

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrganizationnbr() {
        return organizationnbr;
    }

    public void setOrganizationnbr(String organizationnbr) {
        this.organizationnbr = organizationnbr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
