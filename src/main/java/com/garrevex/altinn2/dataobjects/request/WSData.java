/*
 * Bundles one request's parts: a shipment reference plus signature, authentication and company
 * objects, each stored by reference and starting null. No getter creates a default, so callers
 * must check for null.
 */
package com.garrevex.altinn2.dataobjects.request;

public class WSData {
	
	private String shipmentReference;
	private SignatureData signatureInfo;
	private AuthenticationData authenticationInfo;
	private CompanyData companyInfo;

	public String getShipmentReference() {
		return shipmentReference;
	}
	public void setShipmentReference(String shipmentReference) {
		this.shipmentReference = shipmentReference;
	}
	public SignatureData getSignatureInfo() {
		return signatureInfo;
	}
	/**
	 * The parameter name differs from the field, but this sets signatureInfo.
	 */
	public void setSignatureInfo(SignatureData signatureUserInfo) {
		this.signatureInfo = signatureUserInfo;
	}
	public AuthenticationData getAuthenticationInfo() {
		return authenticationInfo;
	}
	public void setAuthenticationInfo(AuthenticationData authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
	}
	public CompanyData getCompanyInfo() {
		return companyInfo;
	}
	public void setCompanyInfo(CompanyData companyInfo) {
		this.companyInfo = companyInfo;
	}
}
