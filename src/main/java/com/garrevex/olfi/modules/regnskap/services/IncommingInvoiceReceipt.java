/*
 * Reports the outcome of registering one incoming invoice: a voucher number, the invoice and
 * supplier it refers to, and a success flag with an error text. test.main prints isStatus and
 * getError for each receipt in a list of these.
 */
package com.garrevex.olfi.modules.regnskap.services;

public class IncommingInvoiceReceipt
{

    private String fakturanr;
    private int bilagsnr;
    private boolean status;
    private String error;
    private int leverandorid;
    private boolean enableremittering;

    /**
     * A new receipt reports failure (status false) with no error text until the setters fill it
     * in, and remittance defaults to on.
     */
    public IncommingInvoiceReceipt()
    {
        fakturanr = null;
        bilagsnr = 0;
        status = false;
        error = null;
        leverandorid = 0;
        enableremittering = true;
    }

    public boolean isEnableremittering()
    {
        return enableremittering;
    }

    public void setEnableremittering(boolean enableremittering)
    {
        this.enableremittering = enableremittering;
    }

    public int getLeverandorid()
    {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid)
    {
        this.leverandorid = leverandorid;
    }

    public String getDocumentUUID()
    {
        return documentUUID;
    }

    public void setDocumentUUID(String documentUUID)
    {
        this.documentUUID = documentUUID;
    }

    /**
     * This field is declared below its accessors and is not set in the constructor, so it stays
     * null until setDocumentUUID is called.
     */
    private String documentUUID;

    public String getFakturanr()
    {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr)
    {
        this.fakturanr = fakturanr;
    }

    public int getBilagsnr()
    {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr)
    {
        this.bilagsnr = bilagsnr;
    }

    public String getError()
    {
        return error;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

}
