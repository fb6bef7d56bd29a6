/*
 * Fills a prebuilt customer layout with read-only labels taken from an order header. The delivery
 * block comes from the levert* fields and the invoice block from the plain address fields. The
 * constructor creates every label first and then hands this object to GroupUtil, which puts the
 * labels into the layout; getView returns that filled layout.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class CustomerData {

    private final CustomerDataLayout layout = new CustomerDataLayout();
    // Field names must match the component names in the layout; they are looked up by name.
    private JLabel customerId,
            name, deliveryName,
            address1,
            address2,
            address3,
            zipCode,
            zipCodeName,
            iName, // iName = invoiceName
            iAddress1,
            iAddress2,
            iAddress3,
            iZipCode, // iZipCode = invoiceZipCode
            iZipCodeName;

    /**
     * project is not read here, and every value comes from the order's header. name and iName both
     * show getNavn.
     */
    public CustomerData(prosjektObject project, OrdreDAO ordre) {
        hodeObject hode = ordre.getHodeModel();
        customerId = new JLabel(Integer.toString(hode.getKundeid()));
        name = new JLabel(hode.getNavn());
        deliveryName = new JLabel(hode.getLevertnavn()); // levertnavn
        address1 = new JLabel(hode.getLevertadresse1());
        address2 = new JLabel(hode.getLevertadresse2());
        address3 = new JLabel(hode.getLevertadresse3());
        zipCode = new JLabel(hode.getLevertpostnrid());
        zipCodeName = new JLabel(hode.getLevertpoststed());
        iName = new JLabel(hode.getNavn());
        iAddress1 = new JLabel(hode.getAdresse1());
        iAddress2 = new JLabel(hode.getAdresse2());
        iAddress3 = new JLabel(hode.getAdresse3());
        iZipCode = new JLabel(hode.getPostnrid());
        iZipCodeName = new JLabel(hode.getPoststed());
        // Runs after all labels are assigned, so each field handed over already holds its label.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

    public JComponent getView() {
        return layout;
    }
}
