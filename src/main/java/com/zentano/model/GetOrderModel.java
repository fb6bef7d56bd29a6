package com.zentano.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order as returned by Ongoing WMS. The POD import reads orderInfo and orderLines and assumes both
 * are set.
 */
public class GetOrderModel {

    private GoodsOwner goodsOwner;
    private OrderInfo orderInfo;
    private Consignee consignee;
    /**
     * Parcels and order lines stay null unless set, so an absent list reads as null, not empty.
     */
    private List<Object> parcels = null;
    /**
     * The POD import iterates this without a null check, so a null list stops that import with an
     * exception.
     */
    private List<OrderLine> orderLines = null;
    /**
     * These parts stay as untyped Object, so their contents are only reachable through casts.
     */
    private Object transporter;
    private Object returnTransporter;
    private Object tracking;
    private Object classes;
    private Object shipmentInfo;
    /**
     * Starts empty so additional properties can be put without a null check.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The goodsOwner
     */
    public GoodsOwner getGoodsOwner() {
        return goodsOwner;
    }

    /**
     * 
     * @param goodsOwner
     *     The goodsOwner
     */
    public void setGoodsOwner(GoodsOwner goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    /**
     * 
     * @return
     *     The orderInfo
     */
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * 
     * @param orderInfo
     *     The orderInfo
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 
     * @return
     *     The consignee
     */
    public Consignee getConsignee() {
        return consignee;
    }

    /**
     * 
     * @param consignee
     *     The consignee
     */
    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    /**
     * 
     * @return
     *     The parcels
     */
    public List<Object> getParcels() {
        return parcels;
    }

    /**
     * 
     * @param parcels
     *     The parcels
     */
    public void setParcels(List<Object> parcels) {
        this.parcels = parcels;
    }

    /**
     * 
     * @return
     *     The orderLines
     */
    public List<OrderLine> getOrderLines() {
        return orderLines;
    }

    /**
     * 
     * @param orderLines
     *     The orderLines
     */
    public void setOrderLines(List<OrderLine> orderLines) {
        this.orderLines = orderLines;
    }

    /**
     * 
     * @return
     *     The transporter
     */
    public Object getTransporter() {
        return transporter;
    }

    /**
     * 
     * @param transporter
     *     The transporter
     */
    public void setTransporter(Object transporter) {
        this.transporter = transporter;
    }

    /**
     * 
     * @return
     *     The returnTransporter
     */
    public Object getReturnTransporter() {
        return returnTransporter;
    }

    /**
     * 
     * @param returnTransporter
     *     The returnTransporter
     */
    public void setReturnTransporter(Object returnTransporter) {
        this.returnTransporter = returnTransporter;
    }

    /**
     * 
     * @return
     *     The tracking
     */
    public Object getTracking() {
        return tracking;
    }

    /**
     * 
     * @param tracking
     *     The tracking
     */
    public void setTracking(Object tracking) {
        this.tracking = tracking;
    }

    /**
     * 
     * @return
     *     The classes
     */
    public Object getClasses() {
        return classes;
    }

    /**
     * 
     * @param classes
     *     The classes
     */
    public void setClasses(Object classes) {
        this.classes = classes;
    }

    /**
     * 
     * @return
     *     The shipmentInfo
     */
    public Object getShipmentInfo() {
        return shipmentInfo;
    }

    /**
     * 
     * @param shipmentInfo
     *     The shipmentInfo
     */
    public void setShipmentInfo(Object shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so callers can change this model through it.
        return this.additionalProperties;
    }

    /**
     * 
     * @param name
     * @param value
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
