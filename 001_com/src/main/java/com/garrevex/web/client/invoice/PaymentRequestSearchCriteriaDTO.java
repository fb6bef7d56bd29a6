package com.garrevex.web.client.invoice;

public class PaymentRequestSearchCriteriaDTO {
    private int paymentRequestStatusId;

    public void setPaymentRequestStatusId(int paymentRequestStatusId) {
        this.paymentRequestStatusId = paymentRequestStatusId;
    }

}
