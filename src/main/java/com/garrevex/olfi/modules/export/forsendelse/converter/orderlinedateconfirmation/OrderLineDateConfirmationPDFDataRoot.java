/*
 * Root object serialized to XML for the delivery-date confirmation report, holding the customer,
 * company, title and a list of heads. The heads list starts empty and has no setter, so it grows
 * only through addHeads. The PDF converter sets firma right before serializing.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.orderlinedateconfirmation;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.kundeObject;

import java.util.ArrayList;
import java.util.List;

public class OrderLineDateConfirmationPDFDataRoot {
    private List<OrderLineDateConfirmationPDFDataHead> heads = new ArrayList<OrderLineDateConfirmationPDFDataHead>();
    private kundeObject kunde;
    private firmaObject firma;
    private String title;

    public firmaObject getFirma() {
        return firma;
    }

    public void setFirma(firmaObject firma) {
        this.firma = firma;
    }

   


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OrderLineDateConfirmationPDFDataHead> getHeads() {
        return heads;
    }
    public void addHeads(OrderLineDateConfirmationPDFDataHead h) {
        this.heads.add(h);
    }

    public kundeObject getKunde() {
        return kunde;
    }

    public void setKunde(kundeObject kunde) {
        this.kunde = kunde;
    }
}
