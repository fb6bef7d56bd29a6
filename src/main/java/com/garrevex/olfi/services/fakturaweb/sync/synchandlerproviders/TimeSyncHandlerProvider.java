/*
 * Supplies the one shared "Timer" provider, creating a new TimeSync for each createHandler call.
 * It lists the Lonnsart, Enhet, Prosjekt and ProsjektAvsnittAktivitet providers. Lonnsart already
 * needs Enhet, and ProsjektAvsnittAktivitet already needs Prosjekt, so these references resolve to
 * the same instances.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.TimeSync;

public class TimeSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static TimeSyncHandlerProvider INSTANCE = new TimeSyncHandlerProvider();
    }

    public static TimeSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TimeSyncHandlerProvider() {
        // The first getInstance call here can build Enhet, Lonnsart, BetBet, Kunde, Prosjekt and
        // ProsjektAvsnittAktivitet before this object exists.
        super("Timer", LonnsartSyncHandlerProvider.getInstance(),
                EnhetSyncHandlerProvider.getInstance(),
                ProsjektSyncHandlerProvider.getInstance(),
                ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new TimeSync();
    }

    @Override
    public ChangesChecker getChangesChecker() {
        // Keeps exactly the inherited behaviour.
        return super.getChangesChecker();
    }
}
