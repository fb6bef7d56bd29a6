/*
 * Read-only log of one attestation step: acceptance flag, date, remarks, department, project and
 * two dimension ids, and the attested line items.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class InboundInvoiceLog extends BaseModel {
    private Boolean accepted;
    private XMLGregorianCalendar attestationDate;
    private String attestationRemarks;
    private List<InboundInvoiceAttestationLineItemLog> invoiceLineItems;
    private Long departmentId;
    private Long projectId;
    private Long dimension1Id;
    private Long dimension2Id;

    /**
     * Returns a boxed Boolean, so the result can be null when the field is absent; unboxing it
     * straight into a boolean would then throw.
     */
    public Boolean isAccepted() {
        return accepted;
    }

    public XMLGregorianCalendar getAttestationDate() {
        return attestationDate;
    }

    public String getAttestationRemarks() {
        return attestationRemarks;
    }

    /**
     * Creates the line-item list lazily, so callers always get a list, empty when no items were
     * stored.
     */
    public List<InboundInvoiceAttestationLineItemLog> getInvoiceLineItems() {
        if (invoiceLineItems == null) {
            invoiceLineItems = new ArrayList<InboundInvoiceAttestationLineItemLog>();
        }
        return invoiceLineItems;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getDimension1Id() {
        return dimension1Id;
    }

    public Long getDimension2Id() {
        return dimension2Id;
    }

}
