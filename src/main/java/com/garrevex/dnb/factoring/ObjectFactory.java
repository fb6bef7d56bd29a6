/*
 * Registry JAXB consults to build the factoring schema's element types while unmarshalling. Each
 * factory method just returns a new, empty instance through the type's no-argument constructor,
 * with no shared state and no required call order.
 */
package com.garrevex.dnb.factoring;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }


    public Invoice createInvoice() {
        return new Invoice();
    }


    public InvoiceHeader createInvoiceHeader() {
        return new InvoiceHeader();
    }


    public BatchCollection createBatchCollection() {
        return new BatchCollection();
    }


    public Batch createBatch() {
        return new Batch();
    }


    public OrderDetails createOrderDetails() {
        return new OrderDetails();
    }


    public DeliveryDetails createDeliveryDetails() {
        return new DeliveryDetails();
    }


    public Debtor createDebtor() {
        return new Debtor();
    }


    public ItemLine createItemLine() {
        return new ItemLine();
    }


    /**
     * Nested types get their own methods, named from the enclosing class plus the nested one; for
     * example, Invoice.Items becomes createInvoiceItems.
     */
    public Invoice.Items createInvoiceItems() {
        return new Invoice.Items();
    }


    public Invoice.Total createInvoiceTotal() {
        return new Invoice.Total();
    }


    public InvoiceHeader.PmtTerms createInvoiceHeaderPmtTerms() {
        return new InvoiceHeader.PmtTerms();
    }

}
