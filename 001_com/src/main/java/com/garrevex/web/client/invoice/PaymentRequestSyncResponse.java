package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestSyncResponse extends BaseModel {
    private boolean inboundInvoiceId;
    private List<Long> paymentRequestIds;

    public boolean getInboundInvoiceId() {
        return inboundInvoiceId;
    }

    public List<Long> getPaymentRequestIds() {
        if (paymentRequestIds == null) {
            paymentRequestIds = new ArrayList<Long>();
        }
        return paymentRequestIds;
    }

}
