/*
 * Supplies the one shared provider for account groups under the name "Kontosort", built with no
 * other providers listed. Its constructor therefore starts no other singleton, and each
 * createHandler call returns a new KontoGruppeSync.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.konto.KontoGruppeSync;

public class KontoGruppeSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The holder class is initialized only on the first getInstance call, so the provider is
     * created lazily, and the JVM runs that initialization once.
     */
    private static class SingletonHolder {
        private final static KontoGruppeSyncHandlerProvider INSTANCE = new KontoGruppeSyncHandlerProvider();
    }

    public static KontoGruppeSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontoGruppeSyncHandlerProvider() {
        super("Kontosort");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KontoGruppeSync();
    }
}
