package com.garrevex.olfi.services.logistikk.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders sent to the logistics partner.
 */
public class OrderList {
    private List<Order> orderList = new ArrayList<Order>();

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }
}
