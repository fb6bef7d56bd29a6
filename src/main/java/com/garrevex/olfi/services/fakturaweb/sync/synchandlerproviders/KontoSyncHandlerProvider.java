/*
 * Supplies the one shared "Konto" provider, whose createHandler returns a new KontoSync on each
 * call. Building it first obtains the Avdeling and KontoGruppe provider singletons, so the first
 * getInstance call here may construct those too.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.KontoSync;

public class KontoSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static KontoSyncHandlerProvider INSTANCE = new KontoSyncHandlerProvider();
    }

    public static KontoSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontoSyncHandlerProvider() {
        super("Konto",
                AvdelingSyncHandlerProvider.getInstance(),
                KontoGruppeSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KontoSync();
    }
}
