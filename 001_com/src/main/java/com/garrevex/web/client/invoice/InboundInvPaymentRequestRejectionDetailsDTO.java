package com.garrevex.web.client.invoice;

public class InboundInvPaymentRequestRejectionDetailsDTO {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }

}
