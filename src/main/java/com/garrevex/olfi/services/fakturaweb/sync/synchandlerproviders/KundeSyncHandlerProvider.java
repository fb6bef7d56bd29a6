/*
 * Supplies the one shared "Kunde" provider, creating a new KundeSyncHandler for each createHandler
 * call. Its only listed provider is BetBet.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde.KundeSyncHandler;

public class KundeSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static KundeSyncHandlerProvider INSTANCE = new KundeSyncHandlerProvider();
    }

    public static KundeSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KundeSyncHandlerProvider() {
        // Fetching the BetBet singleton here means that provider is fully built before this
        // constructor finishes.
        super("Kunde", BetBetSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KundeSyncHandler();
    }
}
