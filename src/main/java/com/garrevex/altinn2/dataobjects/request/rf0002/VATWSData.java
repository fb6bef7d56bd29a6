/*
 * JAXB-bindable holder of one VAT return. With no access annotations, each public getter and
 * setter pair becomes a child element of the VATWSData root, named after its property. The
 * credentials are the one property kept out, by @XmlTransient on their getter, so marshalling
 * never writes them while code can still set and read them.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.CompanyData;
import com.garrevex.altinn2.dataobjects.request.SignatureData;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * One VAT return for Altinn: the form's content (period and amounts, company, comment, bank
 * account, signature) and the credentials it is sent with, which are not part of the form.
 */
@XmlRootElement(name = "VATWSData")
public class VATWSData {
    private VATInfo vatInfo;
    /**
     * Excluded from the XML by the annotation on its getter; it lives only in memory alongside the
     * form.
     */
    private AuthenticationData authenticationInfo;
    private String bankAccount;
    private String comment;
    private CompanyData companyInfo;
    /**
     * Carried as plain text; nothing here formats or checks it.
     */
    private String shipmentReference;
    private SignatureData signatureInfo;

    public VATInfo getVatInfo() {
        return vatInfo;
    }

    public void setVatInfo(VATInfo vatInfo) {
        this.vatInfo = vatInfo;
    }

    /**
     * Placed on the getter because, under JAXB's default access, the public getter and setter pair
     * is what gets bound.
     */
    @XmlTransient
    public AuthenticationData getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(AuthenticationData authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public CompanyData getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyData companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getShipmentReference() {
        return shipmentReference;
    }

    public void setShipmentReference(String shipmentReference) {
        this.shipmentReference = shipmentReference;
    }

    public SignatureData getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(SignatureData signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

}
