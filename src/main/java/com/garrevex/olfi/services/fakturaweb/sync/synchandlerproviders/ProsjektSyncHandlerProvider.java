/*
 * Supplies the one shared "Prosjekt" provider, creating a new ProsjektSync for each createHandler
 * call. It lists only the Kunde provider.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.prosjekt.ProsjektSync;

public class ProsjektSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static ProsjektSyncHandlerProvider INSTANCE = new ProsjektSyncHandlerProvider();
    }

    public static ProsjektSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ProsjektSyncHandlerProvider() {
        // Obtaining Kunde here also builds BetBet if neither exists yet.
        super("Prosjekt", KundeSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new ProsjektSync();
    }
}
