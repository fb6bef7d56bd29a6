/*
 * Holds the network address, transport profile and the issuer, subject and validity details of an
 * endpoint certificate as plain strings, for a caller to fill through setters and read through
 * getters. Every field starts as null and no accessor checks, converts or cross-validates
 * anything, so each value stays exactly as the caller supplied it.
 */
package meltara.no.dto;

public class AccesspointEndpointDetails {

    /**
     * Stays null until setAddress is called, so readers must allow for a missing address.
     */
    private String address = null;
    private String transportProfile = null;
    /**
     * The serial number is kept as text, so no numeric comparison or range applies here, and
     * leading zeros or formatting survive as given.
     */
    private String certificateSerialNumber = null;
    private String certificateType = null;
    private String certificateVersion = null;
    /**
     * The validity bounds are strings rather than dates, so this class neither parses them nor
     * checks that the start comes before the end.
     */
    private String certificateValidityFrom = null;
    private String certificateValidityTo = null;
    /**
     * The full issuer principal and the separate issuer name parts are set independently, so
     * nothing keeps them consistent if only one is updated.
     */
    private String issuerX500Principal = null;
    private String issuerCommonName = null;
    private String issuerOU = null;
    private String issuerOrg = null;
    private String issuerCountry = null;
    /**
     * As with the issuer, the subject principal and its common name, unit, organisation and
     * country parts are separate fields with no link enforced between them.
     */
    private String subjectX500Principal = null;
    private String subjectCommonName = null;
    private String subjectOU = null;
    private String subjectOrg = null;
    private String subjectCountry = null;
    /**
     * The certificate is held in encoded text form, and its encoding is whatever the caller put
     * in, since the class never decodes it.
     */
    private String encodedCertificate = null;

    /**
     * Leaves every field null, so a new instance reports no address, profile or certificate data
     * until setters are called.
     */
    public AccesspointEndpointDetails() {
    }

    public String getAddress() {
        return address;
    }

    /**
     * Like every setter here, it accepts null and simply overwrites the previous value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getTransportProfile() {
        return transportProfile;
    }

    public void setTransportProfile(String transportProfile) {
        this.transportProfile = transportProfile;
    }

    public String getCertificateSerialNumber() {
        return certificateSerialNumber;
    }

    public void setCertificateSerialNumber(String certificateSerialNumber) {
        this.certificateSerialNumber = certificateSerialNumber;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateVersion() {
        return certificateVersion;
    }

    public void setCertificateVersion(String certificateVersion) {
        this.certificateVersion = certificateVersion;
    }

    public String getCertificateValidityFrom() {
        return certificateValidityFrom;
    }

    public void setCertificateValidityFrom(String certificateValidityFrom) {
        this.certificateValidityFrom = certificateValidityFrom;
    }

    public String getCertificateValidityTo() {
        return certificateValidityTo;
    }

    public void setCertificateValidityTo(String certificateValidityTo) {
        this.certificateValidityTo = certificateValidityTo;
    }

    public String getIssuerX500Principal() {
        return issuerX500Principal;
    }

    public void setIssuerX500Principal(String issuerX500Principal) {
        this.issuerX500Principal = issuerX500Principal;
    }

    public String getIssuerCommonName() {
        return issuerCommonName;
    }

    public void setIssuerCommonName(String issuerCommonName) {
        this.issuerCommonName = issuerCommonName;
    }

    public String getIssuerOU() {
        return issuerOU;
    }

    public void setIssuerOU(String issuerOU) {
        this.issuerOU = issuerOU;
    }

    public String getIssuerOrg() {
        return issuerOrg;
    }

    public void setIssuerOrg(String issuerOrg) {
        this.issuerOrg = issuerOrg;
    }

    public String getIssuerCountry() {
        return issuerCountry;
    }

    public void setIssuerCountry(String issuerCountry) {
        this.issuerCountry = issuerCountry;
    }

    public String getSubjectX500Principal() {
        return subjectX500Principal;
    }

    public void setSubjectX500Principal(String subjectX500Principal) {
        this.subjectX500Principal = subjectX500Principal;
    }

    public String getSubjectCommonName() {
        return subjectCommonName;
    }

    public void setSubjectCommonName(String subjectCommonName) {
        this.subjectCommonName = subjectCommonName;
    }

    public String getSubjectOU() {
        return subjectOU;
    }

    public void setSubjectOU(String subjectOU) {
        this.subjectOU = subjectOU;
    }

    public String getSubjectOrg() {
        return subjectOrg;
    }

    public void setSubjectOrg(String subjectOrg) {
        this.subjectOrg = subjectOrg;
    }

    public String getSubjectCountry() {
        return subjectCountry;
    }

    public void setSubjectCountry(String subjectCountry) {
        this.subjectCountry = subjectCountry;
    }

    public String getEncodedCertificate() {
        return encodedCertificate;
    }

    public void setEncodedCertificate(String encodedCertificate) {
        this.encodedCertificate = encodedCertificate;
    }
}
