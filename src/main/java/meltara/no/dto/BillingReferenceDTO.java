package meltara.no.dto;

/**
 * A reference to an earlier invoice, with the line of it that is referred to.
 */
public class BillingReferenceDTO extends BaseDTO {

    private String invoiceDocumentReference;
    /**
     * Both the invoice reference and the line are plain text, stored exactly as set. Either may be
     * null.
     */
    private String billingReferenceLine;

    public BillingReferenceDTO() {
    }

    public String getInvoiceDocumentReference() {
        return invoiceDocumentReference;
    }

    public void setInvoiceDocumentReference(String invoiceDocumentReference) {
        this.invoiceDocumentReference = invoiceDocumentReference;
    }

    public String getBillingReferenceLine() {
        return billingReferenceLine;
    }

    public void setBillingReferenceLine(String billingReferenceLine) {
        this.billingReferenceLine = billingReferenceLine;
    }
}
