/*
 * Mutable holder for the values the registration form needs, filled by callers and read by
 * NetsPDFFormFiller. Every field starts null. validateModel rejects a model missing any field it
 * requires, and getFilledPDF treats a null send or receive type as no service selected.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kidformatObject;

public class NetsPdfModel
{

    private String organizationNumber;
    private String name;

    /**
     * Checked by validateModel, but getFilledPDF writes the firm's address from Workbench rather
     * than these values.
     */
    private String kunde_adresse;
    private String kunde_poststed;
    private String kunde_postnr;

    private String contactPersonName;
    /**
     * Not required by validateModel; getFilledPDF writes it both as the customer email and as the
     * address the listings are sent to.
     */
    private String contactPersonEmail;
    private String contactPersonBank;
    private String contactPersonBankEmail;
    /**
     * Its account number fills the oppdragskonto field. It must be set before getFilledPDF runs,
     * because that method does not check it for null.
     */
    private bankkontoObject account;
    /**
     * Null and None both leave direct remittance unticked.
     */
    private NetsPDFFormFiller.PaymentSendTypes sendType;
    private NetsPDFFormFiller.PaymentReceiveType recieveType;
    /**
     * getFilledPDF reads it only for eGiro or OCR Giro, though validateModel requires it in every
     * case.
     */
    private kidformatObject kidFormat;

    public String getOrganizationNumber()
    {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber)
    {
        this.organizationNumber = organizationNumber;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getContactPersonName()
    {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName)
    {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonEmail()
    {
        return contactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail)
    {
        this.contactPersonEmail = contactPersonEmail;
    }

    public String getContactPersonBank()
    {
        return contactPersonBank;
    }

    public void setContactPersonBank(String contactPersonBank)
    {
        this.contactPersonBank = contactPersonBank;
    }

    public String getContactPersonBankEmail()
    {
        return contactPersonBankEmail;
    }

    public void setContactPersonBankEmail(String contactPersonBankEmail)
    {
        this.contactPersonBankEmail = contactPersonBankEmail;
    }

    public bankkontoObject getAccount()
    {
        return account;
    }

    public void setAccount(bankkontoObject account)
    {
        this.account = account;
    }

    public NetsPDFFormFiller.PaymentSendTypes getSendType()
    {
        return sendType;
    }

    public void setSendType(NetsPDFFormFiller.PaymentSendTypes sendType)
    {
        this.sendType = sendType;
    }

    public NetsPDFFormFiller.PaymentReceiveType getRecieveType()
    {
        return recieveType;
    }

    public void setRecieveType(NetsPDFFormFiller.PaymentReceiveType recieveType)
    {
        this.recieveType = recieveType;
    }

    public kidformatObject getKidFormat()
    {
        return kidFormat;
    }

    public void setKidFormat(kidformatObject kidFormat)
    {
        this.kidFormat = kidFormat;
    }

    public String getKunde_adresse()
    {
        return kunde_adresse;
    }

    public void setKunde_adresse(String kunde_adresse)
    {
        this.kunde_adresse = kunde_adresse;
    }

    public String getKunde_poststed()
    {
        return kunde_poststed;
    }

    public void setKunde_poststed(String kunde_poststed)
    {
        this.kunde_poststed = kunde_poststed;
    }

    public String getKunde_postnr()
    {
        return kunde_postnr;
    }

    public void setKunde_postnr(String kunde_postnr)
    {
        this.kunde_postnr = kunde_postnr;
    }
}
