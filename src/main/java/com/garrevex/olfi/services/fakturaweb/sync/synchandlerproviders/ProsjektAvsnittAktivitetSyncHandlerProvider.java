/*
 * Supplies the one shared provider named "Avsnitt og Aktivitet", creating a new
 * ProjectActivitySync for each createHandler call. It lists only the Prosjekt provider.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.ProjectActivitySync;

public class ProsjektAvsnittAktivitetSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static ProsjektAvsnittAktivitetSyncHandlerProvider INSTANCE = new ProsjektAvsnittAktivitetSyncHandlerProvider();
    }

    public static ProsjektAvsnittAktivitetSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ProsjektAvsnittAktivitetSyncHandlerProvider() {
        // Fetching Prosjekt here builds a chain: Prosjekt needs Kunde, and Kunde needs BetBet, so
        // up to three other singletons may be constructed first.
        super("Avsnitt og Aktivitet", ProsjektSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new ProjectActivitySync();
    }
}
