/*
 * Supplies the one shared "KontoposterIB" provider, creating a new KontoposterIBSync for each
 * createHandler call. It lists the Avdeling and Konto providers. Konto itself also lists Avdeling,
 * so the same Avdeling instance is reached by two routes.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.KontoposterIBSync;

public class KontoposterIBSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static KontoposterIBSyncHandlerProvider INSTANCE = new KontoposterIBSyncHandlerProvider();
    }

    public static KontoposterIBSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontoposterIBSyncHandlerProvider() {
        // The providers are fetched in the order written, so Avdeling is built before Konto asks
        // for it.
        super("KontoposterIB",
                AvdelingSyncHandlerProvider.getInstance(),
                KontoSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KontoposterIBSync();
    }
}
