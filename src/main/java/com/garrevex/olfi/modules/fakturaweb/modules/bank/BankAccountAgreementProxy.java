/*
 * Caches the bank-account-to-payment-mode mapping from FWRemittanceHelper and reloads it only once
 * the cached copy is older than a time-to-live in milliseconds. getPaymentModeMapping checks the
 * age and refreshes if needed, while invalidateCache forces the next call to reload. Both are
 * synchronized on the instance, so concurrent callers trigger at most one load at a time.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.web.client.invoice.PaymentModeEnum;

public class BankAccountAgreementProxy {

    /**
     * Checked exception that loadCache uses to wrap any failure from the helper.
     */
    public static class PaymentModeLoadException extends Exception {

        public PaymentModeLoadException() {
        }

        public PaymentModeLoadException(String message) {
            super(message);
        }

        public PaymentModeLoadException(String message, Throwable cause) {
            super(message, cause);
        }

        public PaymentModeLoadException(Throwable cause) {
            super(cause);
        }

        public PaymentModeLoadException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }

    }

    /**
     * Time-to-live in milliseconds, compared with the difference between now and the last load.
     */
    private int cacheTimeToLive;
    /**
     * Zero means never loaded, so the first request always loads, because 0 + ttl is far below the
     * current time.
     */
    private long loaded = 0L;

    /**
     * Starts empty and is replaced by the helper's map on each successful load.
     */
    private SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = new SetMap<>();

    public BankAccountAgreementProxy() {
        // 2 * 60 * 1000 = 120000 ms, a two-minute lifetime.
        this(2 * 60 * 1000);

    }

    public BankAccountAgreementProxy(int cacheTimeToLive) {
        this.cacheTimeToLive = cacheTimeToLive;

    }

    /**
     * Only called from the synchronized getter.
     */
    private void loadCache() throws BankAccountAgreementProxy.PaymentModeLoadException {
        try {
            paymentModeMapping = FWRemittanceHelper.getPaymentModeMapping();
            loaded = System.currentTimeMillis();
        } catch (Exception ex) {
            // The fields are assigned only after the fetch succeeds, so on failure the old mapping
            // and timestamp stay and the next call tries again.
            throw new BankAccountAgreementProxy.PaymentModeLoadException(ex);
        }
    }

    public synchronized void invalidateCache() {
        // Resetting to zero makes the next getPaymentModeMapping reload, whatever the time-to-live
        // is.
        loaded = 0;
    }

    public synchronized SetMap<bankkontoObject, PaymentModeEnum> getPaymentModeMapping() throws BankAccountAgreementProxy.PaymentModeLoadException {
        // For example, with loaded = 1000 and ttl = 120000, a reload happens once
        // currentTimeMillis passes 121000.
        if (loaded + cacheTimeToLive < System.currentTimeMillis()) {
            loadCache();
        }
        // Returns the stored map object itself, not a copy.
        return paymentModeMapping;
    }
}
