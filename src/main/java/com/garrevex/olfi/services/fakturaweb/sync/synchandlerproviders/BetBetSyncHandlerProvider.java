/*
 * Supplies the single shared "Betalingsbetingelser" provider, which has empty upstream and
 * downstream sets; createHandler returns a new BetBetSyncHandler on every call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.paymentconditions.BetBetSyncHandler;

public class BetBetSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The instance is created lazily on the first getInstance call and is then shared by all
     * callers.
     */
    private static class SingletonHolder {
        private static final BetBetSyncHandlerProvider INSTANCE = new BetBetSyncHandlerProvider();
    }

    public static BetBetSyncHandlerProvider getInstance() {
        return BetBetSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private BetBetSyncHandlerProvider() {
        super("Betalingsbetingelser");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new BetBetSyncHandler();
    }
}
