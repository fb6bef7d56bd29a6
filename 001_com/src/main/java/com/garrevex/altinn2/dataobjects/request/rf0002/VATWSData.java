package com.garrevex.altinn2.dataobjects.request.rf0002;

import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.CompanyData;
import com.garrevex.altinn2.dataobjects.request.SignatureData;

public class VATWSData {
    private VATInfo vatInfo;
    private AuthenticationData authenticationInfo;
    private String bankAccount;
    private String comment;
    private CompanyData companyInfo;
    private String shipmentReference;
    private SignatureData signatureInfo;

    public VATInfo getVatInfo() {
        return vatInfo;
    }

    public void setVatInfo(VATInfo vatInfo) {
        this.vatInfo = vatInfo;
    }

    public void setAuthenticationInfo(AuthenticationData authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompanyInfo(CompanyData companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setShipmentReference(String shipmentReference) {
        this.shipmentReference = shipmentReference;
    }

    public void setSignatureInfo(SignatureData signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

}
