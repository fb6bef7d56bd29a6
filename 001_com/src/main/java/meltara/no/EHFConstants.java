package meltara.no;

/**
 * Fixed values of the EHF documents: the character encoding of the XML and the customization and
 * profile ids that each document type declares.
 */
public enum EHFConstants {

    CHAR_ENCODING("UTF-8"),
    EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_CUSTOMIZATION_ID("urn:fdc:peppol.eu:poacc:trns:invoice_response:3"),
    EHF_THREE_DOT_ZERO_INVOICE_RESPONSE_PROFILE_ID("urn:fdc:peppol.eu:poacc:bis:invoice_response:3");

    private final String value;

    EHFConstants(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
