/*
 * Copies the bean properties of a rep_nodeObject into this node, then parses the source's
 * description as "invoiceNo;name;dateMillis" into typed invoice number, name and date fields. Any
 * description that cannot be parsed makes the constructor throw an ArgumentException carrying an
 * error reason code and, for numeric failures, the names of the properties that were left unset.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.dataObjects.rep_nodeObject;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;

public class E2B_node extends rep_nodeObject {

     public final static String PROPERTYNAME_invoicename = "invoicename";
     public final static String PROPERTYNAME_invoicedate = "invoicedate";
     public final static String PROPERTYNAME_invoiceno = "invoiceno";
    /**
     * String.split treats this as a regex, and ";" has no special meaning there, so it splits
     * literally.
     */
    private final String seperator = ";";
    
    /**
     * These defaults remain when the source's description is null, since parsing is skipped then.
     */
    private String invoicename = "Ukjent";
    private int invoiceno = 0;
    private Date invoicedate = new Date();
    
    /**
     * These flags record how far parsing got, so the error handler names only the properties that
     * failed.
     */
    private boolean noSet = false;
    private boolean dateSet = false;

    public E2B_node(rep_nodeObject e2b_node) throws Exception{
        try {
            BeanUtils.copyProperties(this, e2b_node);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        if (e2b_node != null && e2b_node.getDescription() != null){
            String[] temp = e2b_node.getDescription().split(seperator);
            try{
                // Example: "1042;Acme;1700000000000" gives invoiceno 1042, invoicename "Acme" and
                // a date from that millisecond value. Any fields after the third are ignored.
                if (temp != null && temp.length > 2){
                    invoicename     = temp[1];
                    // The number is parsed before the date. Input "x;Acme;1" fails here with both
                    // flags false, so both property names are reported. A bad date reports only
                    // invoicedate.
                    invoiceno       = Integer.parseInt(temp[0].trim());
                    noSet      = true;
                    invoicedate     = new Date(Long.parseLong(temp[2].trim()));
                    dateSet    = true;
                } else {
                    // Fewer than three fields gives reason 1 with no property names, unlike the
                    // parse failures below, which use reason 0.
                    ArgumentException e = new ArgumentException(doesNotConform());
                    e.setSource(this);                    
                    e.setErrorReason(1);
                    throw e;
                }
            } catch (NumberFormatException ex){
                ArgumentException e = new ArgumentException(doesNotConform());
                e.setSource(this);
                if (!noSet) e.addProperty(PROPERTYNAME_invoiceno);
                if (!dateSet) e.addProperty(PROPERTYNAME_invoicedate);    
                e.setErrorReason(0);
                throw e;
            } catch (NullPointerException ex){
                ArgumentException e = new ArgumentException(doesNotConform());
                e.setSource(this);
                if (!noSet) e.addProperty(PROPERTYNAME_invoiceno);
                if (!dateSet) e.addProperty(PROPERTYNAME_invoicedate);    
                e.setErrorReason(0);
                throw e;
            }
            
        }
    }

    private String doesNotConform(){
        return "rep_nodeObject.getDescription() does not conform to the invoiceNo,name,date(long) format expected";
    }
    
     public Date getInvoicedate() {
        return invoicedate;
    }

    /**
     * @return the invoice name
     */
    public String getInvoicename() {
        return invoicename;
    }

    public int getInvoiceno() {
        return invoiceno;
    }
    
}
