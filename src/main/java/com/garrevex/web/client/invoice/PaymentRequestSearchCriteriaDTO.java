/*
 * Search filter adding one payment request status id to BaseDTO; an unset status reads 0.
 */
package com.garrevex.web.client.invoice;

public class PaymentRequestSearchCriteriaDTO extends BaseDTO {
    private int paymentRequestStatusId;

    public void setPaymentRequestStatusId(int paymentRequestStatusId) {
        this.paymentRequestStatusId = paymentRequestStatusId;
    }

}
