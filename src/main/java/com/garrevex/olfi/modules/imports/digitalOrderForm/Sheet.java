/*
 * Holds the values read from one order form: goods lines, customer and order numbers, order and
 * delivery dates, five-slot billing and shipping address arrays, free-text references and the raw
 * bytes of the source file. SheetService fills it field by field, and DigitalOrderFormImporter
 * reads it to build an order header and its lines. Getters return the stored list and arrays
 * themselves, so changes made through them alter this object.
 */
package com.garrevex.olfi.modules.imports.digitalOrderForm;

import java.util.ArrayList;
import java.util.Date;

public class Sheet
{
    private ArrayList<GoodsLine> merchandise = new ArrayList<GoodsLine>();
    /**
     * Zero stands for no customer; DigitalOrderFormImporter.createHeader then returns without
     * filling any header field.
     */
    private int customerId = 0;
    private String[] billingInformation = new String[5];
    private String[] shippingInformation = new String[5];
    /**
     * String fields start as empty strings, not null, so the importer's null checks pass and an
     * absent element still writes an empty string into the header.
     */
    private String note = "";
    private String project = ""; // id
    private String department = ""; // id
    private String vendor = ""; // id
    private String shippingInstructions = "";
    private String vendorReferrer = "";
    private String customerReferrer = "";
    private Date deliveryDate = null;
    private Date orderDate = null;
    /**
     * Stays 0 when the form has no order number, and createHeader copies it unconditionally.
     */
    private int orderId = 0; 
    /**
     * Null until SheetService.setDocument has read a file completely.
     */
    private byte[] document = null;

    public byte[] getDocument()
    {
        return document;
    }

    public void setDocument(byte[] document)
    {
        this.document = document;
    }

    public String[] getBillingInformation()
    {
        return billingInformation;
    }

    public void setBillingInformation(String[] billingInformation)
    {
        this.billingInformation = billingInformation;
    }
    
    /**
     * An index at or above the array length is ignored, and a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setBillingInformation(String sourceLine, int line)
    {
        if(line < this.billingInformation.length)
        {
            this.billingInformation[line] = sourceLine;
        }
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public String getCustomerReferrer()
    {
        return customerReferrer;
    }

    public void setCustomerReferrer(String customerReferrer)
    {
        this.customerReferrer = customerReferrer;
    }

    public Date getDeliveryDate()
    {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate)
    {
        this.deliveryDate = deliveryDate;
    }

    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public ArrayList<GoodsLine> getMerchandise()
    {
        return merchandise;
    }

    public void setMerchandise(ArrayList<GoodsLine> merchandise)
    {
        this.merchandise = merchandise;
    }
    
    /**
     * Appends in arrival order, and importSheet turns the lines into order lines in that order.
     */
    public boolean addMerchendise(GoodsLine merchandise)
    {
        return this.merchandise.add(merchandise);
    }
    
    /**
     * ArrayList.remove(Object) removes only the first element equal by equals and returns false if
     * none matches.
     */
    public boolean removeMerchendise(GoodsLine merchandise)
    {
        return this.merchandise.remove(merchandise);
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Date getOrderDate()
    {
        return orderDate;
    }

    public void setOrderDate(Date orderDate)
    {
        this.orderDate = orderDate;
    }

    public int getOrderId()
    {
        return orderId;
    }

    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }

    public String getProject()
    {
        return project;
    }

    public void setProject(String project)
    {
        this.project = project;
    }

    public String[] getShippingInformation()
    {
        return shippingInformation;
    }

    public void setShippingInformation(String[] shippingInformation)
    {
        this.shippingInformation = shippingInformation;
    }
    
    public void setShippingInformation(String sourceLine, int line)
    {
        if(line < this.shippingInformation.length)
        {
            this.shippingInformation[line] = sourceLine;
        }
    }

    public String getShippingInstructions()
    {
        return shippingInstructions;
    }

    public void setShippingInstructions(String shippingInstructions)
    {
        this.shippingInstructions = shippingInstructions;
    }

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    public String getVendorReferrer()
    {
        return vendorReferrer;
    }

    public void setVendorReferrer(String vendorReferrer)
    {
        this.vendorReferrer = vendorReferrer;
    }
}
