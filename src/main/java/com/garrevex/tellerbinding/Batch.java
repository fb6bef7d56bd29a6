/*
 * Binds one batch of a settlement. JAXB writes the Transaction and BrandDetail elements straight
 * into the two list fields, in that order, and the getters hand out those lists.
 */
package com.garrevex.tellerbinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A batch of card transactions, with the totals per card brand.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Batch", propOrder = {"transactions", "brandDetails"})
public class Batch {

    @XmlElement(name = "Transaction")
    protected List<Transaction> transactions;
    @XmlElement(name = "BrandDetail")
    protected List<BatchesBrandDetail> brandDetails;

    // Never returns null: with no Transaction element, an empty list is made on the first call. It
    // is the live field, so adding to it changes the batch.
    public List<Transaction> getTransactions() {
        if (transactions == null) {
            transactions = new ArrayList<Transaction>();
        }
        return this.transactions;
    }

    public List<BatchesBrandDetail> getBrandDetails() {
        if (brandDetails == null) {
            brandDetails = new ArrayList<BatchesBrandDetail>();
        }
        return this.brandDetails;
    }
}
