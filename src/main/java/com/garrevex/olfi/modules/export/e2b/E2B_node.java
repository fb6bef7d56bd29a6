/*
 * Wraps a repository node as an invoice row. It copies the node's bean properties and then parses
 * its description, which must hold invoice number, name and epoch-millisecond date separated by
 * semicolons, the layout E2bUtil.setDescData writes. Parse failures become an ArgumentException
 * that records which of number and date were not set. A node without a description keeps the
 * defaults: name "Ukjent", number 0 and the creation time.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.dataObjects.rep_nodeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;

public class E2B_node extends rep_nodeObject {

    public final static String PROPERTYNAME_invoicename = "invoicename";
    public final static String PROPERTYNAME_invoicedate = "invoicedate";
    public final static String PROPERTYNAME_invoiceno = "invoiceno";
    private final String seperator = ";";
    private String invoicename = "Ukjent";
    private int invoiceno = 0;
    private Date invoicedate = new Date();
    /**
     * noSet and dateSet track how far parsing got, so the exception lists only the fields that
     * were not filled.
     */
    private boolean noSet = false;
    private boolean dateSet = false;

    public E2B_node(rep_nodeObject node) throws Exception {


        try {
            // Copies matching readable properties from node onto this object. Access and
            // invocation errors are printed and construction continues.
            PropertyUtils.copyProperties(this, node);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        if (node != null && node.getDescription() != null) {
            // Example: "42;Kunde;1000;" splits into three parts, because split drops trailing
            // empty strings. That gives number 42, name Kunde and a date 1000 ms after the epoch.
            String[] temp = node.getDescription().split(seperator);

            try {
                // Parts beyond the third are ignored. The name is assigned before any parsing, so
                // it survives a later number or date error.
                if (temp != null && temp.length > 2) {
                    this.invoicename = temp[1];
                    // trim tolerates spaces around the number. A non-numeric value throws
                    // NumberFormatException and leaves noSet false.
                    this.invoiceno = Integer.parseInt(temp[0].trim());
                    noSet = true;
                    this.invoicedate = new Date(Long.parseLong(temp[2].trim()));
                    dateSet = true;

                } else {
                    // With too few parts the node is not created.
                    ArgumentException ex = new ArgumentException(this.doesNotConform());
                    ex.setSource(this);
                    ex.setErrorReason(ArgumentException.SIZEERROR);
                    throw ex;
                }
            } catch (NumberFormatException e) {
                ArgumentException ex = new ArgumentException(this.doesNotConform());
                ex.setSource(this);

                if (!noSet) {
                    ex.addProperty(PROPERTYNAME_invoiceno);
                }
                if (!dateSet) {
                    ex.addProperty(PROPERTYNAME_invoicedate);
                }
                ex.setErrorReason(ArgumentException.TRANSLATEERROR);
                throw ex;
            } catch (NullPointerException e) {
                ArgumentException ex = new ArgumentException(this.doesNotConform());
                ex.setSource(this);

                if (!noSet) {
                    ex.addProperty(PROPERTYNAME_invoiceno);
                }
                if (!dateSet) {
                    ex.addProperty(PROPERTYNAME_invoicedate);
                }
                ex.setErrorReason(ArgumentException.TRANSLATEERROR);
                throw ex;
            }
        }
    }

    private String doesNotConform() {
        return "rep_nodeObject.getDescription() does not conform to the invoiceNo,name,date(long) format expected";
    }

    /**
     * @return the invoicedate
     */
    public Date getInvoicedate() {
        return invoicedate;
    }

    /**
     * @return the invoicename
     */
    public String getInvoicename() {
        return invoicename;
    }

    /**
     * @return the invoiceno
     */
    public int getInvoiceno() {
        return invoiceno;
    }
}
