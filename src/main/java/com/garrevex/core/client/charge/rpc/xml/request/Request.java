/*
 * A bean for a charge request: a charger id, license data, and a DeliveryData wrapper around the
 * list of delivery elements. The wrapper is created together with the request, so callers can add
 * elements through getDataSource().addDeliveryElement without any setup. ChargeTest writes it to
 * XML this way before sending it.
 */
package com.garrevex.core.client.charge.rpc.xml.request;

import com.garrevex.core.client.LicenseDescriptor;

import java.util.ArrayList;

public class Request {

    private LicenseDescriptor licenseData = null;
    private DeliveryData dataSource = new DeliveryData();
    private String chargerId = null;

    public Request(){

    }

    public LicenseDescriptor getLicenseData() {
        return licenseData;
    }

    public void setLicenseData(LicenseDescriptor licenseData) {
        this.licenseData = licenseData;
    }

    public DeliveryData getDataSource() {
        return dataSource;
    }

    public void setDataSource(DeliveryData source) {
        this.dataSource = source;
    }

    public String getChargerId() {
        return chargerId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    /**
     * A non-static inner class; creating one needs an enclosing Request instance.
     */
    public class DeliveryData{

        private ArrayList<DeliveryElement> deliveryElement = new ArrayList<DeliveryElement>();

        public ArrayList<DeliveryElement> getDeliveryElement() {
            return deliveryElement;
        }

        /**
         * The parameter is a raw ArrayList, so its element type is not checked when it is stored.
         */
        public void setDeliveryElement(ArrayList deliveryElement) {
            this.deliveryElement = deliveryElement;
        }

        public boolean addDeliveryElement(DeliveryElement e){
            // Returns the result of ArrayList.add, which is always true.
            return deliveryElement.add(e);
        }
    }
}
