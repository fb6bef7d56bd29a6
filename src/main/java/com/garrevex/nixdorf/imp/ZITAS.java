/*
 * Reads the root element of an imported POS transaction file with JAXB, collecting its repeated
 * Transaction elements into one list.
 */
package com.garrevex.nixdorf.imp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A POS transaction file: its transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"transaction"})
@XmlRootElement(name = "ZITAS")
public class ZITAS {

    @XmlElement(name = "Transaction")
    protected List<Transaction> transaction;

    // Creates the list on first use, so callers get an empty list rather than null for a file
    // without transactions; the live list is returned, so adding to it changes this object.
    public List<Transaction> getTransaction() {
        if (transaction == null) {
            transaction = new ArrayList<Transaction>();
        }
        return this.transaction;
    }
}
