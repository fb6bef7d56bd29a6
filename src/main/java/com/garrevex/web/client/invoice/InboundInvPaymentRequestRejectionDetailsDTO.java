/*
 * Carries one set-only rejection reason string on top of BaseModel.
 */
package com.garrevex.web.client.invoice;

public class InboundInvPaymentRequestRejectionDetailsDTO extends BaseModel {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }

}
