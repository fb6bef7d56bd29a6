/*
 * Carries the result of producing an outgoing invoice: the reference and invoice numbers, the
 * total and VAT amounts, and the filled JasperReports print.
 */
package com.garrevex.olfi.modules.regnskap.services;

import java.math.BigDecimal;

import net.sf.jasperreports.engine.JasperPrint;

public class InvoiceResponse
{

    private String refnumber;
    private String invoicenumber;
    private BigDecimal totalAmount;
    private BigDecimal mvaAmount;
    /**
     * Stays null unless setInvoiceReport is called, so readers must check for null before
     * exporting or viewing it.
     */
    private JasperPrint invoiceReport = null;

    public JasperPrint getInvoiceReport()
    {
        return invoiceReport;
    }

    public void setInvoiceReport(JasperPrint invoiceReport)
    {
        this.invoiceReport = invoiceReport;
    }

    /**
     * The amounts start at zero and the two numbers at null, so an unfilled response reads as an
     * empty invoice.
     */
    public InvoiceResponse()
    {
        refnumber = null;
        invoicenumber = null;
        totalAmount = BigDecimal.ZERO;
        mvaAmount = BigDecimal.ZERO;
    }

    public String getInvoicenumber()
    {
        return invoicenumber;
    }

    public void setInvoicenumber(String invoicenumber)
    {
        this.invoicenumber = invoicenumber;
    }

    public BigDecimal getMvaAmount()
    {
        return mvaAmount;
    }

    public void setMvaAmount(BigDecimal mvaAmount)
    {
        this.mvaAmount = mvaAmount;
    }

    public String getRefnumber()
    {
        return refnumber;
    }

    public void setRefnumber(String refnumber)
    {
        this.refnumber = refnumber;
    }

    public BigDecimal getTotalAmount()
    {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount)
    {
        this.totalAmount = totalAmount;
    }

}
