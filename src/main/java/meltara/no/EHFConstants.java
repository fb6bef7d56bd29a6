/*
 * Provides the fixed strings for EHF documents, with each enum constant carrying one encoding name
 * or URN that getValue returns unchanged. The ids are grouped by document type: invoice response,
 * the 2.0 invoice and credit note, 3.0 billing, and the 3.0 order and order response. The single
 * 2.0 profile id and the single 3.0 ordering profile id each stand beside two customization ids.
 */
package meltara.no;

/**
 * Fixed values of the EHF documents: the character encoding of the XML and the customization and
 * profile ids that each document type declares.
 */
public enum EHFConstants {

    /**
     * CHAR_ENCODING is a charset name rather than a URN, kept here alongside the document ids.
     */
    CHAR_ENCODING("UTF-8"),
    EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_CUSTOMIZATION_ID("urn:fdc:peppol.eu:poacc:trns:invoice_response:3"),
    EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_PROFILE_ID("urn:fdc:peppol.eu:poacc:bis:invoice_response:3"),
    EHF_TWO_DOT_ZERO_INVOICE_CUSTOMIZATION_ID("urn:www.cenbii.eu:transaction:biitrns010:ver2.0:extended:urn:www.peppol.eu:bis:peppol5a:ver2.0:extended:urn:www.difi.no:ehf:faktura:ver2.0"),
    EHF_TWO_DOT_ZERO_CREDIT_NOTE_CUSTOMIZATION_ID("urn:www.cenbii.eu:transaction:biitrns014:ver2.0:extended:urn:www.peppol.eu:bis:peppol5a:ver2.0:extended:urn:www.difi.no:ehf:kreditnota:ver2.0"),
    EHF_TWO_DOT_ZERO_PROFILE_ID("urn:www.cenbii.eu:profile:bii05:ver2.0"),
    EHF_THREE_DOT_ZERO_BILLING_CUSTOMIZATION_ID("urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0"),
    EHF_THREE_DOT_ZERO_BILLING_PROFILE_ID("urn:fdc:peppol.eu:2017:poacc:billing:01:1.0"),
    EHF_THREE_DOT_ZERO_ORDER_CUSTOMIZATION_ID("urn:fdc:peppol.eu:poacc:trns:order:3"),
    EHF_THREE_DOT_ZERO_ORDER_RESPONSE_CUSTOMIZATION_ID("urn:fdc:peppol.eu:poacc:trns:order_response:3"),
    EHF_THREE_DOT_ZERO_ORDERING_PROFILE_ID("urn:fdc:peppol.eu:poacc:bis:ordering:3");

    private final String value;

    EHFConstants(String value) {
        this.value = value;
    }

    /**
     * Returns the exact string held by the constant, ready to be written into the document as is.
     */
    public String getValue() {
        return value;
    }
}
