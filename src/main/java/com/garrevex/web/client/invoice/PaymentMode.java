/*
 * Wraps a single primitive payment mode id, which reads 0 until set.
 */
package com.garrevex.web.client.invoice;

public class PaymentMode {
    private long paymentModeId;

    public long getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

}
