/*
 * Supplies the one shared provider named "Betalinger", creating a new PaymentsSync for each
 * createHandler call. It lists the same Bankkonto provider that the Firma provider links.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.PaymentsSync;

public class PaymentSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static PaymentSyncHandlerProvider INSTANCE = new PaymentSyncHandlerProvider();
    }

    public static PaymentSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PaymentSyncHandlerProvider() {
        // Firma adds Bankkonto through getUpstreamHandlers, while this class hands it to the base
        // constructor instead.
        super("Betalinger", BankkontoSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new PaymentsSync();
    }
}
