/*
 * Result of syncing payment requests for one inbound invoice: the invoice id and the ids of the
 * payment requests tied to it.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestSyncResponse extends BaseModel {
    private Long inboundInvoiceId;
    private List<Long> paymentRequestIds;

    public Long getInboundInvoiceId() {
        return inboundInvoiceId;
    }

    /**
     * Created empty on the first call and reused afterwards, so it is never null and additions
     * stay in the object.
     */
    public List<Long> getPaymentRequestIds() {
        if (paymentRequestIds == null) {
            paymentRequestIds = new ArrayList<Long>();
        }
        return paymentRequestIds;
    }

}
